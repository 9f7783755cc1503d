package best.live_wallpapers.pongal_photo_greetings.Gallery;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

/**
 * One grid cell, built from its DynGridViewItemData. It can be dragged, and it is a drop target
 * only so that DynGridView can register every cell: the grid keeps its order, so it takes no drop.
 */
public class DynGridViewItemView extends ImageView implements DragSource, DropTarget {

	private final DynGridViewItemData mData;

	public DynGridViewItemView(Context context, DynGridViewItemData data) {
		super(context);
		mData = data;
		setLayoutParams(new AbsListView.LayoutParams(data.getWidth(), data.getHeight()));
		setPadding(data.getPadding(), data.getPadding(), data.getPadding(), data.getPadding());
		setBackgroundResource(data.getBackgroundRes());
		setScaleType(ScaleType.CENTER_CROP);
		setImageBitmap(data.getImage());
		setContentDescription(data.getLabel());
	}

	@Override
	public boolean allowDrag() {
		return mData.getAllowDrag();
	}

	/**
	 * The cell followed the finger during the drag; wherever the drag ended, it goes back to its
	 * place in the grid.
	 */
	@Override
	public void onDropCompleted(View target, boolean success) {
		setTranslationX(0);
		setTranslationY(0);
	}

	@Override
	public boolean acceptDrop(DragSource source, Object dragInfo) {
		return false;
	}
}
