package best.live_wallpapers.pongal_photo_greetings.Gallery;

import android.view.View;

/**
 * Implemented by views that can be dragged; they are told afterwards whether a drop target
 * accepted them.
 */
public interface DragSource {

    /**
     *
     * @param target
     * 		The object, within the dragged view hierarchy that the user clicked
     * 		on to start the drag.  May be null if the caller does not know.
     *
     * @param success
     * 		Whether the drop was accepted by a drop target.
     */
    void onDropCompleted(View target, boolean success);

    /**
     *
     * @return false if the view is not allowed to be draged
     */
    boolean allowDrag();
}
