package adapters;

/**
 * A frame, or a category's picture, with the category it belongs to.
 */
public class FrameItem {
    public int resId;
    public String category;

    public FrameItem(int resId, String category) {
        this.resId = resId;
        this.category = category;
    }
}
