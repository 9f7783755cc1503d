package best.live_wallpapers.pongal_photo_greetings;

public class Constants {

	/**
	 * Resource id of the greeting chosen last in SelectGreetings, which the Creation screen shows.
	 */
	public static int greetingId;
}
