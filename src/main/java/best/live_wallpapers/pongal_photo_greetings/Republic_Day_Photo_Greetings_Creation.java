/*
 * Tapping the pick button opens the system image picker under request code PICK_PHOTO. The
 * returned content Uri is read through the content resolver into the photo field, which feeds both
 * the preview and save. Save decodes the greeting resource again each time, so the output always
 * has the greeting's own size, whatever the photo's size.
 */
package best.live_wallpapers.pongal_photo_greetings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the greeting chosen in SelectGreetings (Constants.greetingId) over a photo picked from the
 * gallery. Save draws both into one bitmap the greeting's size, writes it into the folder that
 * ShareImage and CreationDisplay read, and opens PhotoShare with it.
 */
public class Republic_Day_Photo_Greetings_Creation extends Activity {

	/**
	 * onActivityResult matches this request code, so results from any other request are ignored.
	 */
	private static final int PICK_PHOTO = 1;

	ImageView photoView;
	/**
	 * The picked photo; null until one is picked, and then the greeting is saved alone.
	 */
	Bitmap photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_creation);

		photoView = (ImageView) findViewById(R.id.photo);
		((ImageView) findViewById(R.id.greeting)).setImageResource(Constants.greetingId);

		findViewById(R.id.pick_photo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
			}
		});
		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a result without data leaves the previous photo in place.
		if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				// decodeStream returns null for data it cannot decode; photo then becomes null and
				// save writes the greeting alone.
				photo = BitmapFactory.decodeStream(in);
				in.close();
				photoView.setImageBitmap(photo);
			} catch (IOException e) {
				// If the stream can't be opened, photo keeps its previous value.
				Toast.makeText(this, "Could not open the photo", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void save() {
		Bitmap greeting = BitmapFactory.decodeResource(getResources(), Constants.greetingId);
		Bitmap result = Bitmap.createBitmap(greeting.getWidth(), greeting.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		if (photo != null) {
			// The photo is stretched to the full greeting size, so its aspect ratio is not kept: a
			// 30×40 photo fills the whole W×H canvas. It is drawn first, so it shows only where
			// the greeting is transparent.
			canvas.drawBitmap(photo, null, new Rect(0, 0, result.getWidth(), result.getHeight()), null);
		}
		canvas.drawBitmap(greeting, 0, 0, null);

		// The millisecond timestamp in the name makes each save add a new file rather than
		// overwrite one.
		File file = new File(CreationDisplay.folder(), "Greeting_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			result.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			Toast.makeText(this, "Could not save the greeting", Toast.LENGTH_SHORT).show();
			// A failed write returns here, so PhotoShare is not opened.
			return;
		}
		// PhotoShare takes the image from this static field, so it is set before the activity
		// starts.
		PhotoShare.photoshare = result;
		startActivity(new Intent(this, PhotoShare.class));
	}
}
