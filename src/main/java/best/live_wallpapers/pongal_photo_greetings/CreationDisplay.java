package best.live_wallpapers.pongal_photo_greetings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;

import best.live_wallpapers.pongal_photo_greetings.Gallery.DeleteZone;
import best.live_wallpapers.pongal_photo_greetings.Gallery.DragController;
import best.live_wallpapers.pongal_photo_greetings.Gallery.DynGridView;
import best.live_wallpapers.pongal_photo_greetings.Gallery.DynGridViewAdapter;
import best.live_wallpapers.pongal_photo_greetings.Gallery.DynGridViewItemData;

import java.io.File;
import java.util.ArrayList;

/**
 * The saved greetings: a grid of the images in the folder that ShareImage reads, in the same
 * order, so a tap opens ShareImage at that image. A long press starts a drag, and a drop on the
 * delete zone asks whether to delete the image (DynGridView).
 */
public class CreationDisplay extends Activity {

	/**
	 * The hint in place of the delete zone, hidden by DynGridView while a drag runs.
	 */
	public static View deletetext;
	public static String[] FilePathStrings;
	public static File[] listFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.creation_display);
		deletetext = findViewById(R.id.deletetext);

		listFile = folder().listFiles();
		// A folder that could not be made, or can't be read, lists as empty.
		if (listFile == null) {
			listFile = new File[0];
		}
		FilePathStrings = new String[listFile.length];

		int size = getResources().getDisplayMetrics().widthPixels / 3;
		ArrayList<DynGridViewItemData> items = new ArrayList<DynGridViewItemData>();
		for (int i = 0; i < listFile.length; i++) {
			FilePathStrings[i] = listFile[i].getAbsolutePath();
			items.add(new DynGridViewItemData(listFile[i].getName(), size, size, 4, 0,
					BitmapFactory.decodeFile(FilePathStrings[i]), i));
		}

		DynGridView grid = new DynGridView(this, this);
		grid.setNumColumns(3);
		grid.setClipChildren(false);
		grid.setAdapter(new DynGridViewAdapter(this, items));
		grid.setDragController(new DragController());
		DeleteZone deleteZone = (DeleteZone) findViewById(R.id.delete_zone);
		// DynGridView opens the delete dialog only for a drop on a view with this id.
		deleteZone.setId(DynGridView.DELETE_ZONE_ID);
		grid.setDeleteView(deleteZone);
		grid.setDynGridViewListener(new DynGridView.DynGridViewListener() {

			@Override
			public void onDragStart() {
				// The grid itself shows the delete zone.
			}

			@Override
			public void onDragStop() {
			}

			@Override
			public void onItemClick(View v, int position, int id) {
				Intent intent = new Intent(CreationDisplay.this, ShareImage.class);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
		((FrameLayout) findViewById(R.id.grid_holder)).addView(grid);
	}

	/**
	 * The folder that the greetings are saved into and that ShareImage reads, made if missing.
	 */
	static File folder() {
		File folder = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "/Indian Photo Frames/");
		folder.mkdirs();
		return folder;
	}
}
