package best.live_wallpapers.pongal_photo_greetings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GreetingFlowTest {

	@Test
	public void launcherOpensGreetingChoiceAndSavedGreetings() {
		Activity launcher = Robolectric.buildActivity(Republic_Day_Photo_Greetings_Launch_Page.class).setup().get();
		launcher.findViewById(R.id.create_greeting).performClick();
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(SelectGreetings.class.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(SelectGreetings.class, next).setup();
		launcher.findViewById(R.id.my_creations).performClick();
		next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(CreationDisplay.class.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(CreationDisplay.class, next).setup();
	}
}
