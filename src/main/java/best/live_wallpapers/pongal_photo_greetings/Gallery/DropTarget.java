package best.live_wallpapers.pongal_photo_greetings.Gallery;

/**
 * Implemented by views that a dragged DragSource can be released over; DragController finds the
 * one under the finger.
 */
public interface DropTarget {

	/**
	 * @return whether this target takes the source released over it
	 */
	boolean acceptDrop(DragSource source, Object dragInfo);
}
