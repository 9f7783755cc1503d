package best.live_wallpapers.pongal_photo_greetings.Gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Gives DynGridView one DynGridViewItemView a DynGridViewItemData. Each cell hands its click, long
 * click and touch to the grid, which starts drags and reports clicks.
 */
public class DynGridViewAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<DynGridViewItemData> mItems;

	public DynGridViewAdapter(Context context, List<DynGridViewItemData> items) {
		mContext = context;
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mItems.get(position).getItemId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DynGridViewItemView cell = new DynGridViewItemView(mContext, mItems.get(position));
		DynGridView grid = (DynGridView) parent;
		cell.setOnClickListener(grid);
		cell.setOnLongClickListener(grid);
		cell.setOnTouchListener(grid);
		return cell;
	}

	public void remove(int position) {
		mItems.remove(position);
		notifyDataSetChanged();
	}
}
