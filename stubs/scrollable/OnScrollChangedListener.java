package scrollable;

/**
 * Stand-in for the Scrollable library (not served by any registry): told each time
 * {@link ScrollableLayout} scrolls, with the new and old offset and the largest offset.
 */
public interface OnScrollChangedListener {

    void onScrollChanged(int y, int oldY, int maxY);
}
