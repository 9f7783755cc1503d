package best.live_wallpapers.pongal_photo_greetings;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The live wallpaper's settings screen: falling speed, number and colour of the stars, stored in
 * the default shared preferences that the running engine listens to.
 */
public class Republic_Day_Photo_Greetings_Settings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.wallpaper_settings);
	}
}
