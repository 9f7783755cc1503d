/*
 * Robolectric tests for the saved-greetings grid and its drag-to-delete, and for ShareImage, run
 * against real PNG files written into the emulated external-storage folder that both screens list.
 * The helpers drive gestures through the activity's own touch dispatch: press holds long enough
 * for a long press to start a drag, and release moves and lifts over a target view. answer clicks
 * a dialog button and then runs the main looper, so the button's handler has finished before the
 * assertions. Static fields on the screens outlive a single activity, so some tests reset them
 * before they build one.
 */
package best.live_wallpapers.pongal_photo_greetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import best.live_wallpapers.pongal_photo_greetings.Gallery.DynGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@Test
	public void gridShowsEachSavedGreetingAndATapOpensShareImageAtIt() throws IOException {
		// Three 20×30 PNGs named greeting0 to greeting2.
		saveImages(3);
		CreationDisplay display = Robolectric.buildActivity(CreationDisplay.class).setup().get();
		DynGridView grid = gridOf(display);
		assertEquals(3, grid.getChildCount());
		// The tapped cell's position is passed on unchanged, so the grid's order must match the
		// order of ShareImage's file list.
		grid.getChildAt(1).performClick();
		Intent next = shadowOf(display).getNextStartedActivity();
		assertEquals(ShareImage.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("position", -1));
	}

	@Test
	public void dropOnTheDeleteZoneAsksAndYesDeletesTheImage() throws IOException {
		saveImages(2);
		CreationDisplay display = Robolectric.buildActivity(CreationDisplay.class).setup().get();
		// Taken before the drop, because the deletion is checked through this path.
		File first = new File(CreationDisplay.FilePathStrings[0]);
		View zone = display.findViewById(DynGridView.DELETE_ZONE_ID);
		// The zone stays hidden until a drag starts.
		assertEquals(View.INVISIBLE, zone.getVisibility());

		press(display, gridOf(display).getChildAt(0));
		assertEquals(View.VISIBLE, zone.getVisibility());
		assertEquals(View.INVISIBLE, CreationDisplay.deletetext.getVisibility());
		release(display, zone);
		assertEquals(View.INVISIBLE, zone.getVisibility());
		assertEquals(View.VISIBLE, CreationDisplay.deletetext.getVisibility());

		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Confirm Delete...", shadowOf(confirm).getTitle());
		// Here the negative button deletes; the positive one keeps the image, as the next test
		// shows.
		answer(confirm, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(first.exists());
		assertEquals("Image deleted", ShadowToast.getTextOfLatestToast());
		// After deleting, the screen starts itself again and finishes, so the grid is rebuilt from
		// the folder.
		assertEquals(CreationDisplay.class.getName(), shadowOf(display).getNextStartedActivity().getComponent().getClassName());
		assertTrue(display.isFinishing());
	}

	@Test
	public void noKeepsTheImageAndAReleaseAwayFromTheZoneOrBackDropsNothing() throws IOException {
		saveImages(2);
		CreationDisplay display = Robolectric.buildActivity(CreationDisplay.class).setup().get();
		DynGridView grid = gridOf(display);
		View zone = display.findViewById(DynGridView.DELETE_ZONE_ID);

		press(display, grid.getChildAt(0));
		release(display, zone);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		answer(confirm, DialogInterface.BUTTON_POSITIVE);
		assertTrue(new File(CreationDisplay.FilePathStrings[0]).exists());
		assertFalse(display.isFinishing());

		press(display, grid.getChildAt(0));
		// Cells take no drop, so a release over another cell opens no new dialog, and the dragged
		// cell's translation returns to 0.
		release(display, grid.getChildAt(1));
		assertSame(confirm, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0f, grid.getChildAt(0).getTranslationY(), 0f);

		press(display, grid.getChildAt(0));
		// The test expects Back to be consumed while a drag runs. It ends the drag without a drop
		// and hides the zone.
		assertTrue(grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.INVISIBLE, zone.getVisibility());
		// With the drag already over, this release is an ordinary touch and opens no dialog.
		release(display, zone);
		assertSame(confirm, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void shareImageOpensAtThePositionAndSharesTheVisibleImage() throws IOException {
		saveImages(3);
		// Without MEDIA_MOUNTED, ShareImage shows the "No SDCard found" alert instead of the
		// images, as the next test checks.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShareImage share = Robolectric.buildActivity(ShareImage.class,
				new Intent().putExtra("position", 1)).setup().get();
		ViewPager pager = (ViewPager) share.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());

		share.findViewById(R.id.full_image).performClick();
		Dialog full = ShadowDialog.getLatestDialog();
		// The bitmaps are compared by the file they were decoded from, because a fresh decode is
		// never the same object.
		assertEquals(ShareImage.FilePathStrings[1], pathOf(GreetingFlowTest.imageOf(full.findViewById(R.id.image_dailog))));
		full.findViewById(R.id.cancle).performClick();
		assertFalse(full.isShowing());

		pager.setCurrentItem(2);
		AndroidHost.tap(share, R.id.setas);
		// Set-as uses the page shown now (2), not the page the screen opened at.
		assertEquals(ShareImage.FilePathStrings[2], pathOf(Republic_Day_Photo_Greetings_Live_service.bgBitmap));
		// Takes the wallpaper-picker intent from the queue, so the share checks see only the
		// intents started by sharing.
		shadowOf(share).getNextStartedActivity();
		AndroidHost.assertSharesToInstalledApps(share);
	}

	@Test
	public void shareImageSaysWhenThereIsNoStorageOrNoImage() {
		// The storage state is left unset here, and this first build gets the "No SDCard found"
		// alert.
		ShareImage share = Robolectric.buildActivity(ShareImage.class).setup().get();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No SDCard found", shadowOf(alert).getTitle());
		answer(alert, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(share.isFinishing());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		share = Robolectric.buildActivity(ShareImage.class, new Intent().putExtra("position", 0)).setup().get();
		alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Images found", shadowOf(alert).getTitle());
		answer(alert, DialogInterface.BUTTON_NEGATIVE);
		// With nothing to show, the icons and the full-image button do nothing.
		AndroidHost.tap(share, R.id.more);
		share.findViewById(R.id.full_image).performClick();
		assertNull(shadowOf(share).getNextStartedActivity());
		assertSame(alert, ShadowDialog.getLatestDialog());
	}

	@Test
	public void aFolderThatCantBeMadeShowsAsEmpty() throws IOException {
		// A plain file where the folder should be makes mkdirs fail, and listFiles then returns
		// null.
		new File(Environment.getExternalStorageDirectory(), "Indian Photo Frames").createNewFile();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The static list outlives an activity, so it is cleared before the build; that way a
		// listing from another test can't hide the empty case.
		ShareImage.listFile = null;
		Robolectric.buildActivity(ShareImage.class, new Intent().putExtra("position", 0)).setup();
		assertEquals("No Images found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(0, gridOf(Robolectric.buildActivity(CreationDisplay.class).setup().get()).getChildCount());
	}

	@Test
	public void shareImageSharesWithoutAnAttachmentWhenTheImageCantBeStored() throws IOException {
		saveImages(1);
		File folder = new File(Environment.getExternalStorageDirectory(), "Indian Photo Frames");
		// The file has a .png name but text content, so decoding it fails.
		try (FileOutputStream out = new FileOutputStream(new File(folder, "broken.png"))) {
			out.write("not a picture".getBytes());
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShareImage share = Robolectric.buildActivity(ShareImage.class, new Intent().putExtra("position", 0)).setup().get();
		ViewPager pager = (ViewPager) share.findViewById(R.id.pager);
		// Registered on this activity's content resolver, so it is done once the activity exists.
		AndroidHost.refuseMediaInserts(share);
		// One page's file doesn't decode; the other's picture the media store doesn't take.
		for (int page = 0; page < 2; page++) {
			pager.setCurrentItem(page);
			AndroidHost.tap(share, R.id.more);
			Intent more = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
			assertNull(more.getParcelableExtra(Intent.EXTRA_STREAM));
		}
	}

	/**
	 * The files go into the folder that both CreationDisplay and ShareImage read.
	 */
	private static void saveImages(int count) throws IOException {
		File folder = new File(Environment.getExternalStorageDirectory(), "Indian Photo Frames");
		folder.mkdirs();
		for (int i = 0; i < count; i++) {
			try (FileOutputStream out = new FileOutputStream(new File(folder, "greeting" + i + ".png"))) {
				Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	private static void answer(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// A dialog button's listener runs from a message posted to the main looper, so idling is
		// needed before its effects can be checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String pathOf(Bitmap bitmap) {
		// Robolectric records the file path a bitmap was decoded from.
		return shadowOf(bitmap).getCreatedFromPath();
	}

	private static DynGridView gridOf(Activity display) {
		// The grid is the only child that CreationDisplay adds to grid_holder.
		return (DynGridView) ((FrameLayout) display.findViewById(R.id.grid_holder)).getChildAt(0);
	}

	/**
	 * Touches the middle of the view and holds until the long press starts a drag.
	 */
	private static void press(Activity activity, View view) {
		// A finger on the screen puts the window into touch mode, which a drag needs.
		view.getViewRootImpl().touchModeChanged(true);
		// A DOWN with no UP after it is held as a press.
		touch(activity, view, MotionEvent.ACTION_DOWN);
		// One second is longer than the platform long-press timeout, so the long press fires and
		// the grid starts the drag.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Moves the finger to the middle of the view and lifts it there.
	 */
	private static void release(Activity activity, View view) {
		// The MOVE comes first so the dragged view follows the finger before the UP. The drop
		// target is then found from the UP's raw coordinates.
		touch(activity, view, MotionEvent.ACTION_MOVE);
		touch(activity, view, MotionEvent.ACTION_UP);
		// Runs the work the drop posted, such as showing the confirm dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void touch(Activity activity, View view, int action) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		long now = SystemClock.uptimeMillis();
		// The point is the middle of the view, taken from its on-screen location. DragController
		// hit-tests raw coordinates against getLocationOnScreen in the same way. The last argument
		// is the meta state.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
				at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
	}
}
