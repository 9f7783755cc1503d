/*
 * Shows the image files in one external-storage folder as swipeable pages, starting at the page
 * index from the launching intent, and lets the user open the current page in a full-screen
 * dialog, send it to another app, or hand it to the live wallpaper service. Icon taps do not act
 * directly: each stores a code in click and starts the shared bounce1 animation, and
 * onAnimationEnd reads click to choose the action. Every action decodes listFile at the pager's
 * current item again, so page order and listFile order must stay the same. Sends pass the image as
 * a content URI from getImageUri, which inserts the bitmap into the MediaStore, and sends aimed at
 * one package first check it with appInstalledOrNot.
 */
package best.live_wallpapers.pongal_photo_greetings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.viewpagerindicator.CirclePageIndicator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareImage extends Activity implements Animation.AnimationListener {

	/**
	 * Shared by the full-image button and every pager page listener; each tap replaces it with a
	 * new dialog, and the dismiss listeners close whichever dialog the field holds at that moment.
	 */
	private Dialog full_image_dialog;
	/**
	 * Static list with one decoded entry per folder file; in this class only its size is read, to
	 * decide how many pages to build.
	 */
	static ArrayList<Bitmap> imgs;
	CirclePageIndicator mIndicator;
	ImageView full_image;
	/**
	 * Overwritten on each pass of the page-building loop, so after onCreate it holds the bitmap
	 * for the last file.
	 */
	static Bitmap myBitmap;
	/**
	 * Static arrays rebuilt on every onCreate; index i in FilePathStrings, listFile and the pager
	 * all refer to the same file.
	 */
	public static String[] FilePathStrings;
	public static File[] listFile;
	private String[] FileNameStrings;
	File file;
	ImageView imageView;
	/**
	 * Starting page, read from the launching intent.
	 */
	int position;
	LinearLayout imagedisplay;
	Drawable drawable1;
	ViewPager viewpager;
	AlertDialog.Builder alertDialog;
	ImageView setas;
	Button set_wall;
	Bitmap bitmap;
	ImageView fb, insta, whatsapp, twitter, more, mail;
	/**
	 * Pending action code: 1 to 6 pick a send target, 7 the wallpaper; 0 until an icon is tapped.
	 * It is set before the animation starts and keeps its value afterwards.
	 */
	int click = 0;

	/**
	 * One animation object shared by all icons, so the end of any icon's animation reaches the
	 * same onAnimationEnd.
	 */
	Animation bounce1;
	static Bitmap shareBitmap;
	Point screenSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_image);

		fb = (ImageView) findViewById(R.id.facebook);
		whatsapp = (ImageView) findViewById(R.id.whatsapp);
		twitter = (ImageView) findViewById(R.id.twitter);
		insta = (ImageView) findViewById(R.id.instagram);
		mail = (ImageView) findViewById(R.id.mail);
		more = (ImageView) findViewById(R.id.more);
		setas = (ImageView) findViewById(R.id.setas);
		full_image = (ImageView) findViewById(R.id.full_image);
		imagedisplay = (LinearLayout) findViewById(R.id.savedimage1);

		// Show interstitial
		if (!Republic_Day_Photo_Greetings_Launch_Page.timeCompleted
				&& Republic_Day_Photo_Greetings_Launch_Page.adCount == 0
				|| Republic_Day_Photo_Greetings_Launch_Page.timeCompleted
				&& Republic_Day_Photo_Greetings_Launch_Page.adCount > 0) {
			// The && pairs bind before ||: the ad path is taken when the launch page's timer is
			// not done and its ad count is zero, or the timer is done and the count is above zero.
			// The ad shows only if it exists and has finished loading.
			if (Republic_Day_Photo_Greetings_Launch_Page.interstitial != null
					&& Republic_Day_Photo_Greetings_Launch_Page.interstitial.isLoaded()) {
				Republic_Day_Photo_Greetings_Launch_Page.interstitial.show();
			}
		}

		bounce1 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.zoomout);
		// Routes end events to this activity's onAnimationEnd, which is where each icon's action
		// actually runs.
		bounce1.setAnimationListener(this);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int height = displayMetrics.heightPixels;

		Toast toast = Toast.makeText(ShareImage.this,
				" Swipe (Right or Left) To Chane Image ", Toast.LENGTH_LONG);
		// Moves the toast up from the vertical centre by about 29 percent of the screen height;
		// for 1920 px, -1920 / 3.416 is -562.06, cast to -562 px.
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, (int) (-height / 3.416));
		toast.show();

		imgs = new ArrayList<Bitmap>();
		alertDialog = new AlertDialog.Builder(this);
		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			alertDialog.setTitle("No SDCard found");
			alertDialog
					.setMessage("Please insert SD Card to use this option");

			// Tapping OK closes the activity, since nothing below can run without storage.
			alertDialog.setNegativeButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							finish();
						}
					});
			alertDialog.show();
			// Without storage there is no folder to read from
			return;
		} else {

			file = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "/Indian Photo Frames/");
			// Creates the folder and any missing parents; the result is not checked, because the
			// null check after listFiles covers a folder that still does not exist.
			file.mkdirs();
			setas.setVisibility(View.VISIBLE);
		}

		// A folder that could not be made, or can't be read, lists as empty.
		listFile = file.listFiles();
		if (listFile == null) {
			listFile = new File[0];
		}
		FilePathStrings = new String[listFile.length];
		FileNameStrings = new String[listFile.length];

		// Pages follow the order listFiles returned, which java.io.File does not guarantee to be
		// sorted; every action indexes the same array, so the order only has to stay consistent
		// within this activity.
		for (int i = 0; i < listFile.length; i++) {
			FilePathStrings[i] = listFile[i].getAbsolutePath();
			FileNameStrings[i] = listFile[i].getName();
		}
		// This dialog does not stop onCreate. With no files the pager is set up with zero pages,
		// and the full-image button and the icons do nothing.
		if (listFile.length == 0) {
			alertDialog.setTitle("No Images found");
			alertDialog
					.setMessage("Please save atleast one image to open your gallery");

			alertDialog.setNegativeButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			alertDialog.show();

		}

		// decodeFile returns null for a file it cannot decode, and that null is still added, so
		// imgs keeps one entry per file and the page count matches listFile.
		for (int i = 0; i < FilePathStrings.length; i++) {
			imgs.add(BitmapFactory.decodeFile(FilePathStrings[i]));

		}

		System.out.println("FilePathStrings.length" + FilePathStrings.length);

		Intent intent = getIntent();
		// Bundle.getInt gives 0 when the "position" key is absent, so a missing value opens the
		// first page.
		position = intent.getExtras().getInt("position");
		// Get the list of images
		List<ImageView> images = new ArrayList<ImageView>();
		// Decodes each file again for its page view rather than reusing imgs; page i shows
		// listFile[i].
		for (int i = 0; i < imgs.size(); i++) {
			imageView = new ImageView(this);
			myBitmap = BitmapFactory.decodeFile(listFile[i].getAbsolutePath());
			imageView.setImageBitmap(myBitmap);
			imageView.setScaleType(ScaleType.FIT_CENTER);
			images.add(imageView);
		}

		// Set up the ViewPager with the images
		ImagePagerAdapter pageradapter = new ImagePagerAdapter(images);

		viewpager = (ViewPager) findViewById(R.id.pager);
		viewpager.setAdapter(pageradapter);
		// Called after setAdapter because ViewPager clamps the index to the adapter's range; with
		// 4 files a position of 10 opens page 3.
		viewpager.setCurrentItem(position);
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		// Bound after the adapter is set, so the indicator draws one dot per page.
		mIndicator.setViewPager(viewpager);

		// Each send icon follows the same pattern: bounce itself, clear the animation on the other
		// icons so only the tapped one is moving, and record its code for onAnimationEnd.
		fb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				fb.startAnimation(bounce1);
				whatsapp.clearAnimation();
				twitter.clearAnimation();
				insta.clearAnimation();
				more.clearAnimation();
				mail.clearAnimation();

				// Code 1 selects the first fixed-package branch in onAnimationEnd.
				click = 1;

			}
		});

		whatsapp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				whatsapp.startAnimation(bounce1);
				fb.clearAnimation();
				twitter.clearAnimation();
				insta.clearAnimation();
				more.clearAnimation();
				mail.clearAnimation();

				// Code 2 selects the branch that sends directly to its package without a chooser.
				click = 2;

			}
		});
		twitter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				twitter.startAnimation(bounce1);
				whatsapp.clearAnimation();
				fb.clearAnimation();
				insta.clearAnimation();
				more.clearAnimation();
				mail.clearAnimation();

				click = 3;

			}
		});
		more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				more.startAnimation(bounce1);
				whatsapp.clearAnimation();
				twitter.clearAnimation();
				insta.clearAnimation();
				fb.clearAnimation();
				mail.clearAnimation();

				// Code 4 is the generic send through share().
				click = 4;

			}
		});
		insta.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				insta.startAnimation(bounce1);
				whatsapp.clearAnimation();
				twitter.clearAnimation();
				fb.clearAnimation();
				more.clearAnimation();
				mail.clearAnimation();

				click = 5;

			}
		});
		mail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mail.startAnimation(bounce1);
				whatsapp.clearAnimation();
				twitter.clearAnimation();
				insta.clearAnimation();
				more.clearAnimation();
				fb.clearAnimation();

				click = 6;

			}
		});
		// Unlike the send icons, this does not clear the others' animations; code 7 leads to the
		// live wallpaper branch.
		setas.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setas.startAnimation(bounce1);

				click = 7;

			}
		});

		full_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// With no files, listFile[0] below would be out of range, so the tap does nothing.
				if (listFile.length == 0) {
					return;
				}
				full_image_dialog = new Dialog(ShareImage.this);
				full_image_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				full_image_dialog.setContentView(R.layout.image_dailog);
				LayoutParams params = full_image_dialog.getWindow()
						.getAttributes();
				// Widens the dialog window to the full screen width by editing its attribute
				// object in place.
				params.width = LayoutParams.MATCH_PARENT;

				full_image_dialog.getWindow().setGravity(Gravity.CENTER);
				full_image_dialog.setCancelable(true);
				full_image_dialog.setCanceledOnTouchOutside(true);

				// image path

				Bitmap bit = BitmapFactory.decodeFile(listFile[viewpager
						.getCurrentItem()].getAbsolutePath());

				ImageView image = (ImageView) full_image_dialog
						.findViewById(R.id.image_dailog);

				ImageView cancle = (ImageView) full_image_dialog
						.findViewById(R.id.cancle);

				// A file that did not decode gives a null bitmap here, which leaves the dialog
				// image empty.
				image.setImageBitmap(bit);

				// Both the close icon and the image itself dismiss the dialog;
				// setCanceledOnTouchOutside also lets a tap outside close it.
				cancle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						full_image_dialog.dismiss();

					}
				});

				image.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						full_image_dialog.dismiss();

					}
				});

				full_image_dialog.show();
			}
		});
	}

	/**
	 * Generic send used for code 4: the caller gives the MIME type and the text extra, and the
	 * user picks the target app from a chooser.
	 */
	public void share(String type, String caption) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType(type);
		Bitmap bit = BitmapFactory.decodeFile(listFile[viewpager
				.getCurrentItem()].getAbsolutePath());
		Uri uri = getImageUri(this, bit);
		share.putExtra(Intent.EXTRA_STREAM, uri);
		share.putExtra(Intent.EXTRA_TEXT, caption);
		startActivity(Intent
				.createChooser(
						share,
						"    Share Indian Photo Frames 2016 with your Friends  https://play.google.com/store/apps/details?id=best.live_wallpapers.republic_day_photo_greetings"));
	}

	/**
	 * Every call inserts a new entry into the MediaStore images collection, so each share adds
	 * another copy to the gallery. The returned content URI is what gets passed to other apps; it
	 * is null when the file did not decode or the media store did not take the image.
	 */
	private Uri getImageUri(Context inContext, Bitmap inImage) {
		// A file that did not decode reaches here as null; returning null lets the callers send
		// without an image.
		if (inImage == null) {
			return null;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		// Inserts with the fixed title "Title" and no description; the MediaStore returns the new
		// entry's URI as a string, or null on failure.
		String path = MediaStore.Images.Media.insertImage(
				inContext.getContentResolver(), inImage, "Title", null);
		return path == null ? null : Uri.parse(path);
	}

	/**
	 * Returns true only if the package manager knows that package.
	 */
	private boolean appInstalledOrNot(String packageName) {
		PackageManager packageManager = getPackageManager();
		boolean app_installed = false;
		try {
			// Any installed package yields info; NameNotFoundException is the only path to false.
			packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {

			app_installed = false;
		}
		return app_installed;

	}

	/**
	 * Pages are the ImageViews built in onCreate, used directly as the page keys, so each page
	 * view is created once and reused when the user swipes back to it.
	 */
	public class ImagePagerAdapter extends PagerAdapter {
		private List<ImageView> images;

		public ImagePagerAdapter(List<ImageView> images) {
			this.images = images;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = images.get(position);
			// A view can have only one parent, so this addView works only because destroyItem
			// removes the same view when the page leaves the pager's window.
			container.addView(imageView);
			// A tap on a page opens the same full-image dialog as the button, decoding the file at
			// the pager's current item rather than this page's position.
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					full_image_dialog = new Dialog(ShareImage.this);
					full_image_dialog
							.requestWindowFeature(Window.FEATURE_NO_TITLE);
					full_image_dialog.setContentView(R.layout.image_dailog);
					LayoutParams params = full_image_dialog.getWindow()
							.getAttributes();
					params.width = LayoutParams.MATCH_PARENT;

					full_image_dialog.getWindow().setGravity(Gravity.CENTER);
					full_image_dialog.setCancelable(true);
					full_image_dialog.setCanceledOnTouchOutside(true);

					// image path

					Bitmap bit = BitmapFactory.decodeFile(listFile[viewpager
							.getCurrentItem()].getAbsolutePath());

					ImageView image = (ImageView) full_image_dialog
							.findViewById(R.id.image_dailog);

					ImageView cancle = (ImageView) full_image_dialog
							.findViewById(R.id.cancle);

					image.setImageBitmap(bit);

					cancle.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							full_image_dialog.dismiss();

						}
					});

					image.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							full_image_dialog.dismiss();

						}
					});

					full_image_dialog.show();

				}
			});
			return imageView;

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view without discarding it, so instantiateItem can add it again later.
			container.removeView(images.get(position));
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			// Identity check that matches the view returned by instantiateItem.
			return o == view;
		}
	}

	/**
	 * No action at the start of the animation; only its end matters.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// Every branch below indexes listFile by the current page, so nothing runs when the folder
		// is empty.
		if (listFile.length == 0) {
			return;
		}
		// Code 1: if the fixed package is installed, its launcher activity is started first, then
		// a chooser whose send intent is limited to that same package.
		if (click == 1) { // facebook

			boolean installed = appInstalledOrNot("com.facebook.katana");
			if (installed) {

				Intent launchIntent = getPackageManager()
						.getLaunchIntentForPackage("com.facebook.katana");
				startActivity(launchIntent);

				Intent share = new Intent(Intent.ACTION_SEND);
				Bitmap bit = BitmapFactory.decodeFile(listFile[viewpager
						.getCurrentItem()].getAbsolutePath());
				Uri uri = getImageUri(this, bit);
				share.putExtra(Intent.EXTRA_STREAM, uri);
				share.setType("image/jpeg");
				share.setPackage("com.facebook.katana");

				startActivity(Intent
						.createChooser(
								share,
								"    Share Indian Photo Frames 2016 with your Friends  https://play.google.com/store/apps/details?id=best.live_wallpapers.republic_day_photo_greetings"));

			} else {
				Toast.makeText(getApplicationContext(),
						"Facebook is not currently installed on your phone",
						Toast.LENGTH_LONG).show();
				System.out.println("App is not installed om your phone");
			}
		}

		// Code 2 starts the send intent directly on its package and grants read permission on the
		// content URI so the receiving app can open it.
		if (click == 2) { // whatsapp

			boolean installed = appInstalledOrNot("com.whatsapp");
			if (installed) {

				Bitmap bit = BitmapFactory.decodeFile(listFile[viewpager
						.getCurrentItem()].getAbsolutePath());
				Uri imageUri = getImageUri(this, bit);

				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.setPackage("com.whatsapp");

				shareIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								" Share Indian Photo Frames 2016 with your Friends  https://play.google.com/store/apps/details?id=best.live_wallpapers.republic_day_photo_greetings");
				shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
				shareIntent.setType("image/jpeg");
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(shareIntent);

			} else {
				Toast.makeText(getApplicationContext(),
						"WhatsApp is not currently installed on your phone",
						Toast.LENGTH_LONG).show();
				System.out
						.println("App is not currently installed on your phone");
			}
		}
		// Code 3 repeats the code 1 pattern for another package: launch it, then a chooser limited
		// to it.
		if (click == 3) { // twitter

			boolean installed = appInstalledOrNot("com.twitter.android");
			if (installed) {

				Intent launchIntent = getPackageManager()
						.getLaunchIntentForPackage("com.twitter.android");
				startActivity(launchIntent);
				System.out.println("App is already installed on your phone");
				Intent share = new Intent(Intent.ACTION_SEND);
				Bitmap bit = BitmapFactory.decodeFile(listFile[viewpager
						.getCurrentItem()].getAbsolutePath());
				Uri uri = getImageUri(this, bit);
				share.putExtra(Intent.EXTRA_STREAM, uri);
				share.setType("image/jpeg");
				share.setPackage("com.twitter.android");

				startActivity(Intent
						.createChooser(
								share,
								" Share Indian Photo Frames 2016 with your Friends  https://play.google.com/store/apps/details?id=best.live_wallpapers.republic_day_photo_greetings"));

			} else {
				Toast.makeText(getApplicationContext(),
						"Twitter is not currently installed on your phone",
						Toast.LENGTH_LONG).show();
			}
		}
		if (click == 4) {
			share("image/*", "@Photo Collage-My Grid");
		}
		// Code 5 launches its package, then sends straight to it, with the text in EXTRA_TITLE
		// rather than EXTRA_TEXT.
		if (click == 5) { // instagram

			boolean installed = appInstalledOrNot("com.instagram.android");
			if (installed) {

				Intent launchIntent = getPackageManager()
						.getLaunchIntentForPackage("com.instagram.android");
				startActivity(launchIntent);

				Bitmap bit = BitmapFactory.decodeFile(listFile[viewpager
						.getCurrentItem()].getAbsolutePath());
				Uri uri = getImageUri(this, bit);
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				shareIntent
						.putExtra(
								Intent.EXTRA_TITLE,
								"    Share Indian Photo Frames 2016 with your Friends  https://play.google.com/store/apps/details?id=best.live_wallpapers.republic_day_photo_greetings");
				shareIntent.setPackage("com.instagram.android");
				startActivity(shareIntent);

			} else {
				Toast.makeText(getApplicationContext(),
						"Instagram is not currently installed on your phone",
						Toast.LENGTH_LONG).show();
			}
		}
		if (click == 6) {

			try {

				Bitmap bit = BitmapFactory.decodeFile(listFile[viewpager
						.getCurrentItem()].getAbsolutePath());
				Uri uri = getImageUri(this, bit);
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				// When no URI could be made the send falls back to plain text with no attachment,
				// so the chooser still lists apps that handle text.
				emailIntent.setType(uri != null ? "image/jpeg" : "text/plain");
				if (uri != null) {
					emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
				}
				emailIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								"Share Indian Photo Frames 2016 with your Friends  https://play.google.com/store/apps/details?id=best.live_wallpapers.republic_day_photo_greetings");
				startActivity(Intent.createChooser(emailIntent,
						"Sending email..."));
			} catch (Throwable t) {
				Toast.makeText(
						getApplicationContext(),
						"Request failed try again: " + t.toString(),
						Toast.LENGTH_LONG).show();
			}
		}

		if (click == 7) {

			try {

				Intent i = new Intent();

				// Hands the current image to the live wallpaper service through its static
				// bgBitmap field before the picker opens.
				Republic_Day_Photo_Greetings_Live_service.bgBitmap = BitmapFactory
						.decodeFile(listFile[viewpager.getCurrentItem()]
								.getAbsolutePath());

				// From API 16 the intent names this package's wallpaper service directly, opening
				// its preview; older versions only get the general live wallpaper chooser.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					i.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					String p = Republic_Day_Photo_Greetings_Live_service.class
							.getPackage().getName();
					String c = Republic_Day_Photo_Greetings_Live_service.class
							.getCanonicalName();
					i.putExtra(
							WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
							new ComponentName(p, c));
				} else {
					i.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				}
				// Started with request code 0; any failure to start it falls to the toast below.
				startActivityForResult(i, 0);
			} catch (Exception e) {
				Toast.makeText(ShareImage.this, "Error setting Wallpaper",
						Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Repeats need no handling, as only the end event triggers an action.
	 */
	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
