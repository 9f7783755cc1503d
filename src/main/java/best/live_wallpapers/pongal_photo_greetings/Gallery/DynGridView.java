/*
 * A GridView whose child views are dragged through a DragController. A DeleteZone serves as an
 * extra drop target that deletes the dragged item's file after the user confirms. A long click, or
 * a touch down when long-click dragging is off, calls startDrag. The controller then reports back
 * through onDragStart, onDropCompleted and onDragEnd. While mDragging is true, key, touch and
 * unhandled-move events go to the controller instead of the grid, so setDragController must be
 * called before any drag can start.
 */
package best.live_wallpapers.pongal_photo_greetings.Gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import best.live_wallpapers.pongal_photo_greetings.CreationDisplay;

import java.io.File;

public class DynGridView extends GridView implements DragController.DragListener,
		View.OnLongClickListener, View.OnTouchListener, View.OnClickListener {
	/**
	 * Null until setDragController; while null, no drag starts and every event goes straight to
	 * GridView.
	 */
	private DragController mDragController = null;
	private DynGridViewListener mListener = null;
	private boolean mLongClickStartsDrag = true;
	private DeleteZone mDeleteView = null;
	/**
	 * Set in onDragStart and cleared in onDragEnd; it decides whether input is routed to the drag
	 * controller.
	 */
	boolean mDragging = false;
	private boolean mSwipeEnabled = false;
	private GestureDetector gestureDetector;
	@IdRes public static final int DELETE_ZONE_ID = 300;
	DynGridViewAdapter adapter;
	File file;
	int position;
	AlertDialog.Builder alertDialog;
	Context con;
	Activity activity;
	/**
	 * The context builds dialogs and toasts; act is restarted and finished after a deletion.
	 */
	public DynGridView(Context context,Activity act) {
		super(context);
		con=context;
		activity=act;
		alertDialog = new AlertDialog.Builder(con);
		gestureDetector = new GestureDetector(context,
				new SwipeGestureDetector());
	}

	// Public Methods
	public void setDeleteView(DeleteZone deleteView) {
		// Stays hidden until onDragStart shows it.
		mDeleteView = deleteView;
		if (mDeleteView != null) {
			mDeleteView.setVisibility(View.INVISIBLE);
		}
	}

	public void setDragController(DragController dragController) {
		// A null controller is ignored, so any earlier controller stays in place.
		if (dragController != null) {
			mDragController = dragController;
			mDragController.setDragListener(this);
		}
	}

	public void setDynGridViewListener(DynGridViewListener listener) {
		mListener = listener;
	}

	public void toast(String msg) {
		Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
	}

	// Public Events
	public interface DynGridViewListener {
		public void onDragStart();

		public void onDragStop();

		public void onItemClick(View v, int position, int id);
	}

	// Drag and Drop Methods
	public boolean startDrag(View v) {
		// Each child passed here must implement DragSource, or the cast throws ClassCastException.
		DragSource dragSource = (DragSource) v;
		mDragController.startDrag(v, dragSource, dragSource,
				DragController.DRAG_ACTION_MOVE);
		return true;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (mDragController != null && mDragging) {
			return mDragController.dispatchKeyEvent(event)
					|| super.dispatchKeyEvent(event);
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mDragController != null && mDragging) {
			return mDragController.onInterceptTouchEvent(ev);
		} else {
			if (mDragController != null) {
				// Outside a drag the controller still receives the event, but its result is
				// ignored.
				mDragController.onInterceptTouchEvent(ev);
			}
			if (mSwipeEnabled) {
				// With swipe enabled, events go to the gesture detector and the grid never
				// intercepts.
				gestureDetector.onTouchEvent(ev);
				return false;
			} else {
				return super.onInterceptTouchEvent(ev);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDragController != null && mDragging) {
			return mDragController.onTouchEvent(ev);
		} else {
			return super.onTouchEvent(ev);
		}
	}

	@Override
	public boolean dispatchUnhandledMove(View focused, int direction) {
		if (mDragController != null && mDragging) {
			return mDragController.dispatchUnhandledMove(focused, direction);
		} else {
			return super.dispatchUnhandledMove(focused, direction);
		}
	}

	@Override
	public void onDragStart(DragSource source, Object info, int dragAction) {
		if (mDragController != null) {
			mDragging = true;
			// Only the children visible now become drop targets, and each must implement
			// DropTarget or the cast fails.
			final int numVisibleChildren = getChildCount();
			for (int i = 0; i < numVisibleChildren; i++) {
				DropTarget view = (DropTarget) getChildAt(i);
				mDragController.addDropTarget(view);
			}

			if (mDeleteView != null) {
				// Swaps the static label in CreationDisplay for the delete zone for the length of
				// the drag; onDragEnd reverses both.
				CreationDisplay.deletetext.setVisibility(View.INVISIBLE);
				mDeleteView.setVisibility(View.VISIBLE);
				mDragController.addDropTarget(mDeleteView);
			}

			if (mListener != null) {
				mListener.onDragStart();
			}
		}
	}

	@Override
	public void onDragEnd() {
		if (mDragController != null) {
			mDragging = false;
			// Clearing the targets lets the next drag register whichever children are visible
			// then.
			mDragController.removeAllDropTargets();

			if (mDeleteView != null) {
				CreationDisplay.deletetext.setVisibility(View.VISIBLE);
				mDeleteView.setVisibility(View.INVISIBLE);
			}

			if (mListener != null) {
				mListener.onDragStop();
			}
		}
	}

	@Override
	public void onDropCompleted(View source, View target) {
		// Only a drop on the view with DELETE_ZONE_ID leads to deletion; any other drop does
		// nothing here.
		if (target.getId()==DELETE_ZONE_ID){
			// The dragged view's adapter position indexes CreationDisplay.FilePathStrings, so that
			// array must match the adapter's order.
			position=getPositionForView(source);
			file=new File(CreationDisplay.FilePathStrings[position]);

			adapter=(DynGridViewAdapter)getAdapter();
			alertDialog.setTitle("Confirm Delete...");
			alertDialog.setMessage("Are you sure you want to delete this file permanently?");
			alertDialog.setIcon(android.R.drawable.ic_menu_delete);
			alertDialog.setNegativeButton("YES", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// A file that is already gone still counts as deleted; only a failed delete of
					// an existing file stops here.
					if (file.exists() && !file.delete()) {
						Toast.makeText(con, "Image could not be deleted", Toast.LENGTH_SHORT).show();
						return;
					}
					Toast.makeText(con, "Image deleted", Toast.LENGTH_SHORT).show();
					// The item leaves the adapter only while listFile is non-empty, and the
					// activity is restarted either way.
					if(CreationDisplay.listFile.length!=0)
						adapter.remove(position);
					Intent intent=new Intent(activity,CreationDisplay.class);
					activity.startActivity(intent);
					activity.finish();

				}
			});

			// The button labelled NO cancels the dialog and leaves the file alone.
			alertDialog.setPositiveButton("NO", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});

			alertDialog.show();
		}

	}
	// OnLongClick Events
	@Override
	public boolean onLongClick(View v) {
		boolean handled = false;

		if (mDragController != null) {
			if (mLongClickStartsDrag) {
				// Outside touch mode no drag starts, and returning false leaves the long click
				// unconsumed.
				if (!v.isInTouchMode()) {
					Log.e("DynGridView",
							"isInTouchMode returned false. Try touching the view again.");
				} else {
					handled = startDrag(v);
				}
			}
		}

		return handled;
	}

	// OnTouch Events
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		int action = ev.getAction();
		boolean handled = false;

		// When long-click dragging is off, a plain touch down starts the drag at once.
		if (!mLongClickStartsDrag) {
			if (mDragController != null && action == MotionEvent.ACTION_DOWN) {
				handled = startDrag(v);
			}
		}

		return handled;
	}

	@Override
	public void onClick(View v) {
		if (mListener != null && v != null) {
			mListener.onItemClick(v, getPositionForView(v), v.getId());
		}
	}

	// SwipeGestureDetector Class
	private class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Returning false leaves flings unconsumed.
			return false;
		}
	}

}
