package scrollable;

/**
 * Stand-in for the Scrollable library (not served by any registry): tells {@link ScrollableLayout}
 * whether its scrolling child can still scroll in a direction (negative = up, positive = down).
 */
public interface CanScrollVerticallyDelegate {

    boolean canScrollVertically(int direction);
}
