package best.live_wallpapers.pongal_photo_greetings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

/**
 * The launcher: opens the greeting choice or the saved greetings, and holds the ad state that the
 * other screens read before they show the interstitial.
 */
public class Republic_Day_Photo_Greetings_Launch_Page extends Activity {

	public static boolean timeCompleted;
	public static int adCount;
	public static InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launch_page);

		interstitial = new InterstitialAd(this);

		findViewById(R.id.create_greeting).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Republic_Day_Photo_Greetings_Launch_Page.this, SelectGreetings.class));
			}
		});
		findViewById(R.id.my_creations).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Republic_Day_Photo_Greetings_Launch_Page.this, CreationDisplay.class));
			}
		});
	}
}
