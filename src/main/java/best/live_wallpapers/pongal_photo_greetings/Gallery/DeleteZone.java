package best.live_wallpapers.pongal_photo_greetings.Gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The bar that DynGridView shows while a drag runs. It takes every drop, and DynGridView then asks
 * whether to delete the dropped image.
 */
public class DeleteZone extends TextView implements DropTarget {

	public DeleteZone(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean acceptDrop(DragSource source, Object dragInfo) {
		return true;
	}
}
