/*
 * Robolectric tests that follow a greeting from the launcher through SelectGreetings, the creation
 * screen and PhotoShare, down to the live wallpaper. AndroidHost stands in for installed apps and
 * for a refusing media store. Screens hand data on through static fields (Constants.greetingId,
 * PhotoShare.photoshare, the live wallpaper's bgBitmap). Each test therefore sets the field before
 * it builds the activity that reads it, and checks the handoff with assertSame.
 */
package best.live_wallpapers.pongal_photo_greetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GreetingFlowTest {

	@Test
	public void launcherOpensGreetingChoiceAndSavedGreetings() {
		android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
		// The manifest's launcher entry must resolve to the launch page.
		Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Republic_Day_Photo_Greetings_Launch_Page.class.getName(), start.getComponent().getClassName());
		Activity launcher = Robolectric.buildActivity(Republic_Day_Photo_Greetings_Launch_Page.class, start).setup().get();
		launcher.findViewById(R.id.create_greeting).performClick();
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(SelectGreetings.class.getName(), next.getComponent().getClassName());
		// Building the next screen checks that it starts without error from the intent the
		// launcher sent.
		Robolectric.buildActivity(SelectGreetings.class, next).setup();
		launcher.findViewById(R.id.my_creations).performClick();
		next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(CreationDisplay.class.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(CreationDisplay.class, next).setup();
	}

	@Test
	public void okStoresTheVisibleGreetingAndOpensCreation() {
		// The pager opens on the stored greeting: greetingN sits at page N−1, so greeting3 opens
		// at page 2, and page 4 yields greeting5.
		Constants.greetingId = R.mipmap.greeting3;
		SelectGreetings select = Robolectric.buildActivity(SelectGreetings.class).setup().get();
		ViewPager pager = (ViewPager) select.findViewById(R.id.pager);
		assertEquals(2, pager.getCurrentItem());
		pager.setCurrentItem(4);
		ImageView ok = (ImageView) select.findViewById(R.id.bgok);
		// Pressing the OK icon tints it with a grey filter of alpha 155; the release then acts on
		// the visible page.
		ok.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(new PorterDuffColorFilter(Color.argb(155, 185, 185, 185), PorterDuff.Mode.SRC_ATOP), ok.getColorFilter());
		ok.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		// Runs the work the release posted, which stores the id and starts the creation screen.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.mipmap.greeting5, Constants.greetingId);
		Intent next = shadowOf(select).getNextStartedActivity();
		assertEquals(Republic_Day_Photo_Greetings_Creation.class.getName(), next.getComponent().getClassName());
		assertEquals(R.anim.layout_left, shadowOf(select).getPendingTransitionEnterAnimationResourceId());
		assertTrue(select.isFinishing());
	}

	@Test
	public void backReturnsTheVisibleGreetingAndReopensOnIt() {
		// An id of 0 matches no greeting, so the pager opens at page 0.
		Constants.greetingId = 0;
		SelectGreetings select = Robolectric.buildActivity(SelectGreetings.class).setup().get();
		ViewPager pager = (ViewPager) select.findViewById(R.id.pager);
		assertEquals(0, pager.getCurrentItem());
		pager.setCurrentItem(6);
		select.onBackPressed();
		// Back returns result code 2 with the visible greeting's id under "imageID".
		assertEquals(2, shadowOf(select).getResultCode());
		assertEquals(R.mipmap.greeting7, shadowOf(select).getResultIntent().getIntExtra("imageID", 0));
		// A new SelectGreetings opens on the greeting shown at Back, page 6.
		select = Robolectric.buildActivity(SelectGreetings.class).setup().get();
		assertEquals(6, ((ViewPager) select.findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void menuOpensTheStoreAndTheFacebookPage() {
		SelectGreetings select = Robolectric.buildActivity(SelectGreetings.class).setup().get();
		// The PopupMenu only supplies an empty Menu for the activity to fill.
		Menu menu = new PopupMenu(select, select.findViewById(R.id.bgok)).getMenu();
		select.onCreateOptionsMenu(menu);
		select.onOptionsItemSelected(menu.findItem(R.id.gappstore));
		Intent store = shadowOf(select).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market", store.getData().getScheme());

		select.onOptionsItemSelected(menu.findItem(R.id.gfbshare));
		// Without the Facebook app the item shows a toast and starts nothing. Once the app is
		// installed, it opens an fb: link.
		assertEquals("No Facebook app found", ShadowToast.getTextOfLatestToast());
		AndroidHost.install("com.facebook.katana");
		select.onOptionsItemSelected(menu.findItem(R.id.gfbshare));
		assertEquals("fb", shadowOf(select).getNextStartedActivity().getData().getScheme());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void creationSavesTheGreetingOverThePickedPhotoAndOpensPhotoShare() throws Exception {
		Constants.greetingId = R.mipmap.greeting2;
		Republic_Day_Photo_Greetings_Creation creation =
				Robolectric.buildActivity(Republic_Day_Photo_Greetings_Creation.class).setup().get();
		creation.findViewById(R.id.pick_photo).performClick();
		Intent pick = shadowOf(creation).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// A solid cyan 30×40 photo, smaller than the greeting, so save has to stretch it.
		Bitmap photo = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.CYAN);
		File photoFile = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(photoFile)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The shadow resolver serves the picked Uri from the temp file, the way a real picker
		// result is read.
		shadowOf(creation.getContentResolver()).registerInputStream(picked, new FileInputStream(photoFile));
		// Delivers the picker result as if the user had chosen the photo.
		shadowOf(creation).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

		creation.findViewById(R.id.save).performClick();
		File[] saved = new File(Environment.getExternalStorageDirectory(), "Indian Photo Frames").listFiles();
		// One file is expected, because the emulated storage starts empty for each test.
		assertEquals(1, saved.length);
		Bitmap greeting = android.graphics.BitmapFactory.decodeFile(saved[0].getAbsolutePath());
		// Cyan in the middle shows the photo through a transparent part of the greeting. The
		// corner pixel is the greeting's own opaque colour, drawn over the photo.
		assertEquals(Color.CYAN, greeting.getPixel(greeting.getWidth() / 2, greeting.getHeight() / 2));
		assertEquals(0xFFFB8C00, greeting.getPixel(2, 2));

		Intent next = shadowOf(creation).getNextStartedActivity();
		assertEquals(PhotoShare.class.getName(), next.getComponent().getClassName());
		PhotoShare share = Robolectric.buildActivity(PhotoShare.class, next).setup().get();
		// PhotoShare shows the very bitmap object that save put in the static field.
		assertSame(PhotoShare.photoshare, imageOf(share.findViewById(R.id.share_imageview)));
	}

	@Test
	public void photoShareToastsForMissingApps() {
		PhotoShare share = openPhotoShare();
		int[] icons = {R.id.facebook, R.id.whatsapp, R.id.twitter, R.id.instagram};
		String[] apps = {"Facebook", "WhatsApp", "Twitter", "Instagram"};
		for (int i = 0; i < icons.length; i++) {
			AndroidHost.tap(share, icons[i]);
			assertEquals(apps[i] + " is not currently installed on your phone", ShadowToast.getTextOfLatestToast());
			// A missing app starts no activity; only the toast appears.
			assertNull(shadowOf(share).getNextStartedActivity());
		}
	}

	@Test
	public void photoShareSendsTheGreetingToInstalledApps() {
		PhotoShare share = openPhotoShare();
		AndroidHost.assertSharesToInstalledApps(share);
	}

	@Test
	public void photoShareStillSharesWhenTheMediaStoreRefusesTheImage() {
		PhotoShare share = openPhotoShare();
		AndroidHost.refuseMediaInserts(share);
		AndroidHost.tap(share, R.id.more);
		Intent more = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, more.getAction());
		// When the media store refuses the image, the share intent is still sent, just without
		// EXTRA_STREAM.
		assertNull(more.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void setAsHandsTheGreetingToTheLiveWallpaper() {
		PhotoShare share = openPhotoShare();
		AndroidHost.tap(share, R.id.setas);
		// Set-as hands the bitmap to the wallpaper service through its static field, then opens
		// the system live-wallpaper picker with this service already chosen.
		assertSame(PhotoShare.photoshare, Republic_Day_Photo_Greetings_Live_service.bgBitmap);
		Intent picker = shadowOf(share).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
		assertEquals(new ComponentName(share, Republic_Day_Photo_Greetings_Live_service.class),
				picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		// Checks that the manifest declares the service for the wallpaper-service action, without
		// which the picker could not bind it.
		assertNotNull(share.getPackageManager().resolveService(new Intent("android.service.wallpaper.WallpaperService")
				.setComponent(new ComponentName(share, Republic_Day_Photo_Greetings_Live_service.class)), 0));
	}

	@Test
	public void fullImageDialogOpensAndCloses() {
		PhotoShare share = openPhotoShare();
		// Tries each of the two openers with each of the two closers, four rounds in all; tapping
		// the enlarged image closes the dialog as the cancel button does.
		for (int opener : new int[]{R.id.full_image, R.id.share_imageview}) {
			for (int closer : new int[]{R.id.image_dailog, R.id.cancle}) {
				share.findViewById(opener).performClick();
				android.app.Dialog dialog = ShadowDialog.getLatestDialog();
				assertTrue(dialog.isShowing());
				assertSame(PhotoShare.photoshare, imageOf(dialog.findViewById(R.id.image_dailog)));
				dialog.findViewById(closer).performClick();
				assertFalse(dialog.isShowing());
			}
		}
	}

	private static PhotoShare openPhotoShare() {
		// Set before the activity is built, since the screen shows this bitmap.
		PhotoShare.photoshare = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
		return Robolectric.buildActivity(PhotoShare.class).setup().get();
	}

	static Bitmap imageOf(View view) {
		// Expects the view to be an ImageView holding a BitmapDrawable; any other drawable fails
		// the cast.
		return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
	}
}
