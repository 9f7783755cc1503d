package best.live_wallpapers.pongal_photo_greetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

/**
 * Does the host's part that Robolectric leaves to a test: other apps installed, a media store
 * that refuses inserted images, and the end of a tapped icon's bounce.
 */
final class AndroidHost {

	/**
	 * Installs a package with a launcher activity, so getLaunchIntentForPackage finds it.
	 */
	static void install(String pkg) {
		ShadowPackageManager packages = shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		packages.installPackage(info);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		packages.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, filter);
	}

	/**
	 * Makes MediaStore.Images.Media.insertImage fail for up to 50 images, as when the picture
	 * can't be written.
	 */
	static void refuseMediaInserts(Activity activity) {
		ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
		for (int id = 0; id < 50; id++) {
			resolver.registerOutputStreamSupplier(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id),
					() -> { throw new IllegalStateException("no room for the image"); });
		}
	}

	/**
	 * Taps an icon and lets its bounce run to the end, where its action runs.
	 */
	static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * The share icons of PhotoShare and ShareImage, with every app installed: each sends the
	 * image to its app (Facebook and Twitter through a chooser, after launching the app), more
	 * and mail through a chooser.
	 */
	static void assertSharesToInstalledApps(Activity activity) {
		ShadowActivity shadow = shadowOf(activity);
		String[] apps = {"com.facebook.katana", "com.whatsapp", "com.twitter.android", "com.instagram.android"};
		int[] icons = {R.id.facebook, R.id.whatsapp, R.id.twitter, R.id.instagram};
		for (int i = 0; i < apps.length; i++) {
			install(apps[i]);
			tap(activity, icons[i]);
			// Started last, so taken first.
			Intent send = shadow.getNextStartedActivity();
			if (i == 0 || i == 2) {
				assertEquals(Intent.ACTION_CHOOSER, send.getAction());
				send = send.getParcelableExtra(Intent.EXTRA_INTENT);
			}
			if (i != 1) {
				assertEquals(apps[i], shadow.getNextStartedActivity().getComponent().getPackageName());
			}
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals(apps[i], send.getPackage());
			assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
		}
		tap(activity, R.id.more);
		Intent more = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/*", more.getType());
		assertNotNull(more.getParcelableExtra(Intent.EXTRA_STREAM));
		tap(activity, R.id.mail);
		Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", mail.getType());
		assertNotNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
