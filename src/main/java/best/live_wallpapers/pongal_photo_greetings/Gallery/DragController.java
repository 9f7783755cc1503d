package best.live_wallpapers.pongal_photo_greetings.Gallery;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Runs one drag at a time. startDrag begins it; the touches that DynGridView hands on move the
 * dragged view with the finger; the release drops it on the registered DropTarget under the
 * finger. Released anywhere else, cancelled, or ended by Back, the drag ends without a drop.
 */
public class DragController {

	public static final int DRAG_ACTION_MOVE = 0;

	public interface DragListener {

		void onDragStart(DragSource source, Object info, int dragAction);

		/**
		 * A target under the finger took the dragged view.
		 */
		void onDropCompleted(View source, View target);

		void onDragEnd();
	}

	private final ArrayList<DropTarget> mDropTargets = new ArrayList<DropTarget>();
	private final int[] mLocation = new int[2];
	private DragListener mListener;
	private boolean mDragging;
	private View mDragView;
	private DragSource mDragSource;
	private Object mDragInfo;
	/**
	 * Screen position of the last ACTION_DOWN: the dragged view moves by the finger's distance
	 * from it.
	 */
	private float mDownX, mDownY;

	public void setDragListener(DragListener listener) {
		mListener = listener;
	}

	public void startDrag(View v, DragSource source, Object dragInfo, int dragAction) {
		if (!source.allowDrag()) {
			return;
		}
		mDragging = true;
		mDragView = v;
		mDragSource = source;
		mDragInfo = dragInfo;
		mListener.onDragStart(source, dragInfo, dragAction);
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		if (mDragging && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				endDrag(null);
			}
			return true;
		}
		return false;
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getRawX();
			mDownY = ev.getRawY();
		}
		return mDragging && onTouchEvent(ev);
	}

	public boolean onTouchEvent(MotionEvent ev) {
		if (!mDragging) {
			return false;
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				mDragView.setTranslationX(ev.getRawX() - mDownX);
				mDragView.setTranslationY(ev.getRawY() - mDownY);
				break;
			case MotionEvent.ACTION_UP:
				endDrag(findDropTarget(ev.getRawX(), ev.getRawY()));
				break;
			case MotionEvent.ACTION_CANCEL:
				endDrag(null);
				break;
		}
		return true;
	}

	/**
	 * Focus stays where it is while a drag runs.
	 */
	public boolean dispatchUnhandledMove(View focused, int direction) {
		return mDragging;
	}

	public void addDropTarget(DropTarget target) {
		mDropTargets.add(target);
	}

	public void removeAllDropTargets() {
		mDropTargets.clear();
	}

	/**
	 * The last registered target shown under the screen point, leaving out the dragged view.
	 */
	private DropTarget findDropTarget(float x, float y) {
		for (int i = mDropTargets.size() - 1; i >= 0; i--) {
			View view = (View) mDropTargets.get(i);
			if (view == mDragView || !view.isShown()) {
				continue;
			}
			view.getLocationOnScreen(mLocation);
			if (x >= mLocation[0] && x < mLocation[0] + view.getWidth()
					&& y >= mLocation[1] && y < mLocation[1] + view.getHeight()) {
				return mDropTargets.get(i);
			}
		}
		return null;
	}

	private void endDrag(DropTarget target) {
		mDragging = false;
		boolean accepted = target != null && target.acceptDrop(mDragSource, mDragInfo);
		mDragSource.onDropCompleted((View) target, accepted);
		if (accepted) {
			mListener.onDropCompleted(mDragView, (View) target);
		}
		mListener.onDragEnd();
	}
}
