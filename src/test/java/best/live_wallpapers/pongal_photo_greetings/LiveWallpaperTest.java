/*
 * Tests a live wallpaper service under Robolectric by driving its engine as the system would and
 * reading what it draws from a bitmap that takes the screen's place. ScreenSurface shadows
 * Surface, so each locked canvas draws into the shared static screen bitmap and each post counts a
 * frame. createService builds the service and that bitmap before each test, and the engine tests
 * call startEngine first so frame counts start from the first drawn frame. Engine fields are read
 * by reflection, and time moves only when the main looper is idled, so frame counts follow from
 * the drawing delay. The last two tests drive the star classes directly, without an engine.
 */
package best.live_wallpapers.pongal_photo_greetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = LiveWallpaperTest.ScreenSurface.class)
public class LiveWallpaperTest {

	/**
	 * The wallpaper's surface: a canvas over a bitmap that stands for the screen, counting frames.
	 */
	@Implements(Surface.class)
	public static class ScreenSurface {
		/**
		 * Static because Robolectric creates the shadow instances itself; createService sets it,
		 * and each test reads it after the frames it needs.
		 */
		static Bitmap screen;
		/**
		 * Reset to zero by startEngine; the tests compare it with the looper time they have idled.
		 */
		static int frames;

		@Implementation
		protected Canvas lockCanvas(Rect dirty) {
			// The dirty rectangle is ignored, so every frame draws over the whole bitmap and the
			// last frame stays readable.
			return new Canvas(screen);
		}

		@Implementation
		protected void unlockCanvasAndPost(Canvas canvas) {
			frames++;
		}
	}

	/**
	 * The tests expect this ARGB value at the greeting's border pixels and at the centre of a star
	 * sprite after default_color becomes "1".
	 */
	private static final int GREETING1_RED = 0xFFE53935;

	private Republic_Day_Photo_Greetings_Live_service service;

	@Before
	public void createService() {
		// Static fields outlive test instances, so an image set by an earlier test would otherwise
		// be drawn here.
		Republic_Day_Photo_Greetings_Live_service.bgBitmap = null;
		service = Robolectric.setupService(Republic_Day_Photo_Greetings_Live_service.class);
		// Sized from the same display metrics the engine reads, so the bitmap matches the canvas
		// the engine expects.
		ScreenSurface.screen = Bitmap.createBitmap(service.getResources().getDisplayMetrics().widthPixels,
				service.getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Does the system's part: creates the engine, allows drawing as an attached wallpaper window
	 * is, and creates its surface, which draws the first frame.
	 */
	private WallpaperService.Engine startEngine() {
		WallpaperService.Engine engine = service.onCreateEngine();
		ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		// onSurfaceCreated only reads the surface's size; the frames start after it.
		ScreenSurface.frames = 0;
		// Runs the callbacks already due at time zero, which draws frame 1 that the tests inspect.
		idle(0);
		return engine;
	}

	@Test
	public void engineDrawsTheGreetingPannedWithStarsAddedEveryFifthFrame() {
		WallpaperService.Engine engine = startEngine();
		int width = ScreenSurface.screen.getWidth(), middle = ScreenSurface.screen.getHeight() / 2;
		// Offset 0 shows the right half of the two-screens-wide greeting, and so its right border.
		assertEquals(GREETING1_RED, ScreenSurface.screen.getPixel(width - 40, middle));
		// At offset 0 the left edge is still fully transparent, with value 0.
		assertEquals(0, ScreenSurface.screen.getPixel(40, middle));
		assertEquals(1, stars(engine, "rleafList").size());

		// An x offset of 1 pans to the other end of the greeting.
		engine.onOffsetsChanged(1f, 0f, 0f, 0f, 0, 0);
		// With a 30 ms delay, 300 ms adds ten frames to frame 1, giving 11 in all.
		idle(30 * 10);
		assertEquals(11, ScreenSurface.frames);
		assertEquals(GREETING1_RED, ScreenSurface.screen.getPixel(40, middle));
		for (String stream : new String[]{"rleafList", "bottomLeafList", "leafList"}) {
			// A star is added on frames 1, 6 and 11, so each list holds 3.
			assertEquals(3, stars(engine, stream).size());
		}
	}

	@Test
	public void engineGoesOnAddingStarsAfterItsSurfaceIsMadeAgain() {
		WallpaperService.Engine engine = startEngine();
		// Eleven frames give 3 stars. Ten more frames after the surface is made again bring each
		// list to 5, so neither the lists nor the frame count restart.
		idle(30 * 10);
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		idle(30 * 10);
		for (String stream : new String[]{"rleafList", "bottomLeafList", "leafList"}) {
			assertEquals(5, stars(engine, stream).size());
		}
	}

	@Test
	public void engineTakesTheNewSizeWhenTheScreenTurns() {
		WallpaperService.Engine engine = startEngine();
		// Landscape qualifiers swap the display metrics, so the new size differs from the one the
		// engine started with.
		RuntimeEnvironment.setQualifiers("+land");
		int width = service.getResources().getDisplayMetrics().widthPixels;
		int height = service.getResources().getDisplayMetrics().heightPixels;
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, width, height);
		// The background is rebuilt two screens wide so that it can pan across offsets.
		assertEquals(2 * width, Republic_Day_Photo_Greetings_Live_service.bgBitmap.getWidth());
		assertEquals(height, Republic_Day_Photo_Greetings_Live_service.bgBitmap.getHeight());
		assertEquals(width, (int) ReflectionHelpers.getField(engine, "widthOfCanvas"));
		assertEquals(height, (int) ReflectionHelpers.getField(engine, "heightOfCanvas"));
	}

	@Test
	public void engineDrawsTheImageThatSetAsHandedOver() {
		// Set before startEngine; the test checks that this 10x10 image covers the screen's
		// centre.
		Republic_Day_Photo_Greetings_Live_service.bgBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		Republic_Day_Photo_Greetings_Live_service.bgBitmap.eraseColor(Color.BLUE);
		startEngine();
		assertEquals(Color.BLUE, ScreenSurface.screen.getPixel(ScreenSurface.screen.getWidth() / 2,
				ScreenSurface.screen.getHeight() / 2));
	}

	@Test
	public void engineDrawsAtMostTheSetNumberAtTheSetSpeed() {
		PreferenceManager.getDefaultSharedPreferences(service).edit()
				.putString("bubble_number", "2").putString("bubble_falling_speed", "50").commit();
		WallpaperService.Engine engine = startEngine();
		// With a 50 ms speed, nothing is drawn between frame 1 at time 0 and the next frame at 50
		// ms.
		idle(49);
		assertEquals(1, ScreenSurface.frames);
		idle(1);
		assertEquals(2, ScreenSurface.frames);
		// Nine more frames make 11, so 3 stars exist, but bubble_number "2" lets only the first
		// two be drawn and moved.
		idle(50 * 9);
		List<Republic_Day_Photo_Greetings_Rbubble1> stars = stars(engine, "rleafList");
		assertEquals(3, stars.size());
		float drawn = stars.get(1).getX(), notDrawn = stars.get(2).getX();
		idle(50);
		assertNotEquals(drawn, stars.get(1).getX(), 0f);
		assertEquals(notDrawn, stars.get(2).getX(), 0f);
	}

	@Test
	public void settingsScreenChangesReachTheRunningEngine() throws Exception {
		// Reads the wallpaper service's manifest meta data to check which settings activity it
		// names.
		List<ResolveInfo> wallpapers = service.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(service.getPackageName()),
				PackageManager.GET_META_DATA);
		assertEquals(Republic_Day_Photo_Greetings_Settings.class.getName(),
				new WallpaperInfo(service, wallpapers.get(0)).getSettingsActivity());

		WallpaperService.Engine engine = startEngine();
		Republic_Day_Photo_Greetings_Settings settings =
				Robolectric.buildActivity(Republic_Day_Photo_Greetings_Settings.class).setup().get();
		((ListPreference) settings.findPreference("bubble_falling_speed")).setValue("15");
		// Lets any frame already scheduled at the old delay pass, so the next gap measures the new
		// 15 ms.
		idle(30);
		int frames = ScreenSurface.frames;
		idle(15);
		assertEquals(frames + 1, ScreenSurface.frames);

		((ListPreference) settings.findPreference("bubble_number")).setValue("10");
		// Changing the number empties leafList and sets amount to the new value.
		assertEquals(0, stars(engine, "leafList").size());
		assertEquals(10, (int) ReflectionHelpers.getField(engine, "amount"));

		((ListPreference) settings.findPreference("default_color")).setValue("1");
		assertEquals(0, stars(engine, "rleafList").size());
		// After the colour change empties the list, five 15 ms frames bring a new star drawn with
		// the chosen colour.
		idle(15 * 5);
		Bitmap star = LiveWallpaperTest.<Republic_Day_Photo_Greetings_Rbubble1>stars(engine, "rleafList").get(0).getBitmap();
		assertEquals(0xFFE53935, star.getPixel(star.getWidth() / 2, star.getHeight() / 2));
	}

	@Test
	public void starsRespawnWhenTheyLeaveTheScreen() {
		Bitmap sprite = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);

		// Moves right and comes back at the left edge, at its starting x as its height.
		Republic_Day_Photo_Greetings_Rbubble1 right = new Republic_Day_Photo_Greetings_Rbubble1(sprite, 300, 200);
		float start = right.getX();
		right.setX(10);
		right.handleFalling();
		// One step moves the star right by more than 0 and less than 2 pixels.
		assertTrue(right.getX() > 10 && right.getX() < 12);
		// Half a pixel short of 200 plus the sprite height, so one step passes that bound and
		// wraps the star to minus its height.
		right.setX(200 + right.getBitmap().getHeight() - 0.5f);
		right.handleFalling();
		assertEquals(-right.getBitmap().getHeight(), right.getX(), 0f);
		assertEquals(start, right.getY(), 0f);

		// Rises, and once above the top comes back below the bottom at its starting x.
		Republic_Day_Photo_Greetings_BottomBubble up = new Republic_Day_Photo_Greetings_BottomBubble(sprite, 400, 300);
		start = up.getX();
		up.handleFalling();
		// The first step wraps the star to 400 plus its height, and x keeps its starting value.
		assertEquals(400 + up.getBitmap().getHeight(), up.getY(), 0f);
		assertEquals(start, up.getX(), 0f);
		up.handleFalling();
		// The next step moves it up from there.
		assertTrue(up.getY() < 400 + up.getBitmap().getHeight());

		// Keeps its picture's shape.
		Republic_Day_Photo_Greetings_Fbubble wide = new Republic_Day_Photo_Greetings_Fbubble(
				Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888), 300, 200);
		assertTrue(wide.getBitmap().getWidth() > wide.getBitmap().getHeight());

		// Moves left, and once past the left edge comes back at the right.
		Republic_Day_Photo_Greetings_Fbubble left = new Republic_Day_Photo_Greetings_Fbubble(sprite, 300, 200);
		// After the wrap, y becomes the negative of the starting x.
		start = -left.getX();
		left.setX(-left.getBitmap().getHeight() + 0.5f);
		left.handleFalling();
		// Once x passes minus the sprite height, it wraps to 200 plus the height.
		assertEquals(200 + left.getBitmap().getHeight(), left.getX(), 0f);
		assertEquals(start, left.getY(), 0f);
	}

	@Test
	public void starsFadeInBandsAcrossTheScreen() {
		Bitmap sprite = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);

		Republic_Day_Photo_Greetings_Rbubble1 right = new Republic_Day_Photo_Greetings_Rbubble1(sprite, 1000, 1000);
		int bound = right.getBitmap().getWidth() + 1000;
		// Positions at 100%, 40%, 29% and 22% of the bound give alpha 0, 255, 0 and 255 in turn.
		int[] expected = {0, 255, 0, 255};
		float[] at = {1f, 0.4f, 0.29f, 0.22f};
		for (int i = 0; i < at.length; i++) {
			right.setX(bound * at[i]);
			right.setAlpha();
			// myPaint is static, so reading it from the class gives the alpha set by the last
			// setAlpha call.
			assertEquals(expected[i], Republic_Day_Photo_Greetings_Rbubble1.myPaint.getAlpha());
		}

		Republic_Day_Photo_Greetings_BottomBubble up = new Republic_Day_Photo_Greetings_BottomBubble(sprite, 1000, 1000);
		bound = 1000 + up.getBitmap().getHeight();
		// The rising star fades the other way, so the same fractions give the opposite alphas.
		expected = new int[]{255, 0, 255, 0};
		for (int i = 0; i < at.length; i++) {
			up.setX(bound * at[i]);
			up.setAlpha();
			assertEquals(expected[i], Republic_Day_Photo_Greetings_BottomBubble.fadePaint.getAlpha());
		}

		Republic_Day_Photo_Greetings_Fbubble left = new Republic_Day_Photo_Greetings_Fbubble(sprite, 1000, 1000);
		for (int i = 0; i < at.length; i++) {
			// For this star the bound is 1000 alone, with no sprite size added.
			left.setX(1000 * at[i]);
			left.setAlpha();
			assertEquals(expected[i], Republic_Day_Photo_Greetings_Fbubble.fadePaint.getAlpha());
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> stars(WallpaperService.Engine engine, String stream) {
		// The stream names the engine's list field; the caller picks T, and the cast is not
		// checked.
		return (List<T>) ReflectionHelpers.getField(engine, stream);
	}

	private static void idle(long millis) {
		// idleFor moves the looper clock forward and runs every message that falls due, including
		// the frames the engine posts with a delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
