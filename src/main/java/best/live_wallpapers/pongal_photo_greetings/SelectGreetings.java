/*
 * Shows ten greeting images in a swipeable pager with a dot indicator and lets the user pick one.
 * On create it may show a preloaded interstitial held by the launch page, then opens the pager on
 * the greeting stored in Constants.greetingId. Pressing the bgok image stores the visible greeting
 * and its 1-based page number in static state and moves to the creation screen. Pressing back
 * stores the greeting and returns it as a result instead. Menu items open a store search or an
 * external app page.
 */
package best.live_wallpapers.pongal_photo_greetings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.viewpagerindicator.CirclePageIndicator;

public class SelectGreetings extends ActionBarActivity
{

	/**
	 * Alpha 0 leaves the image untinted; FILTERED_GREY, at alpha 155, greys it only while it is
	 * pressed.
	 */
	private static final int TRANSPARENT_GREY = Color.argb(0, 185, 185, 185);
	private static final int FILTERED_GREY = Color.argb(155, 185, 185, 185);

	PagerAdapter adapter;
	private ImageView bgok;
	Animation slideright;
	int buttonclick;
	int[] flag;
	/**
	 * The chosen page's index counted from one, set just before the creation screen starts; being
	 * static, it can be read without the intent.
	 */
	public static int pos;

	ViewPager viewPager;
	CirclePageIndicator mIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.backgroundlayout1);

		bgok = (ImageView)findViewById(R.id.bgok);

		ActionBar actionBar=getSupportActionBar();
		if(actionBar != null)
		{
			actionBar.setLogo(R.mipmap.republic_day_greetings_icon);
			actionBar.setDisplayUseLogoEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		}
		// The ad shows when the launch page timer has not finished and adCount is 0, or when it
		// has finished and adCount is above 0; the other two combinations skip it.
		if((!Republic_Day_Photo_Greetings_Launch_Page.timeCompleted && Republic_Day_Photo_Greetings_Launch_Page.adCount==0) || (Republic_Day_Photo_Greetings_Launch_Page.timeCompleted && Republic_Day_Photo_Greetings_Launch_Page.adCount>0) )
		{
			if(Republic_Day_Photo_Greetings_Launch_Page.interstitial != null && Republic_Day_Photo_Greetings_Launch_Page.interstitial.isLoaded())
				Republic_Day_Photo_Greetings_Launch_Page.interstitial.show();
		}
		// Order matters: page indexes, the restored position and pos all come from positions in
		// this array.
		flag = new int[]{R.mipmap.greeting1,R.mipmap.greeting2,R.mipmap.greeting3, R.mipmap.greeting4, R.mipmap.greeting5,R.mipmap.greeting6,R.mipmap.greeting7,R.mipmap.greeting8,R.mipmap.greeting9,R.mipmap.greeting10};

		viewPager = (ViewPager) findViewById(R.id.pager);
		adapter = new ViewPagerAdapter(SelectGreetings.this, flag);
		viewPager.setAdapter(adapter);
		mIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
		mIndicator.setViewPager(viewPager);
		// Runs after setAdapter so the pager already has pages to move to.
		viewPager.setCurrentItem(getCurrentItem());
		bgok.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					bgok.setColorFilter(FILTERED_GREY);

				}
				else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					bgok.setColorFilter(TRANSPARENT_GREY);

				}

				// Returning false leaves the event unconsumed, so the click listener set in
				// instantiateItem still fires.
				return false;
			}
		});
	}

	/**
	 * Finds the previously chosen greeting in flag so the pager reopens on it; falls back to the
	 * first page when Constants.greetingId matches none.
	 */
	private int getCurrentItem()
	{
		for (int i = 0; i < flag.length; i++)
		{
			if(flag[i] == Constants.greetingId)
				return i;
		}
		return 0;
	}

	/**
	 * An inner class, so its click handler can reach bgok, viewPager, pos and the activity's
	 * startActivity and finish.
	 */
	public class ViewPagerAdapter extends PagerAdapter
	{
		Context context;
		LayoutInflater inflater;
		int[] flag;

		public ViewPagerAdapter(Context context,int[] flag)
		{

			this.context = context;
			this.flag = flag;
		}

		@Override
		public int getCount()
		{
			return flag.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{

			// Pages are keyed by their inflated root.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position)
		{
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.viewpager_itembg, container, false);
			ImageView imgflag = (ImageView) itemView.findViewById(R.id.flag);

			imgflag.setImageResource(flag[position]);
			// Each page built replaces this listener. Because it reads the pager rather than
			// position, the result is the same whichever page set it last.
			bgok.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
							// Reads the visible page at click time, not the captured position.
							Constants.greetingId = flag[viewPager.getCurrentItem()];
							// Pager indexes start at zero, so the third greeting gives pos 3.
							pos = viewPager.getCurrentItem() + 1;
							Intent i = new Intent(getApplicationContext(), Republic_Day_Photo_Greetings_Creation.class);
							startActivity(i);
							overridePendingTransition(R.anim.layout_left, R.anim.layout_right);
							finish();
				}
			});
			container.addView(itemView);

			return itemView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Remove the page view from the ViewPager
			container.removeView((View) object);

		}
	}

	// Go back button.
	@Override
	public void onBackPressed()
	{
		Constants.greetingId = flag[viewPager.getCurrentItem()];
		Intent intent = new Intent();
		// Result code 2, with the resource id under "imageID", lets the caller read the choice.
		intent.putExtra("imageID",flag[viewPager.getCurrentItem()]);
		setResult(2, intent);
		finish();
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menupage, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean bRet = true;
		switch(item.getItemId()) {
			case R.id.gappstore:
				// Opens a publisher search in a store app through the market scheme.
				Uri uri = Uri.parse("market://search?q=pub:Sample%20Studio&hl=en");
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(myAppLinkToMarket);
				break;
			case R.id.gfbshare:
				openFacebookPage(this);
				break;
			default:
				bRet = super.onOptionsItemSelected(item); }
		return bRet;
	}

	public void openFacebookPage(Context context)
	{
		try
		{
			// getPackageInfo throws when the package is absent, so the catch shows the toast
			// instead of launching; an exception from startActivity also lands there.
			context.getPackageManager()
					.getPackageInfo("com.facebook.katana", 0); //Checks if FB is even installed.
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("fb://page/000000000000000"))); //Tries to make intent with FB's URI
		}
		catch (Exception e)
		{
			Toast.makeText(context, "No Facebook app found", Toast.LENGTH_SHORT).show(); //error no FB app found.
		}

	}
}
