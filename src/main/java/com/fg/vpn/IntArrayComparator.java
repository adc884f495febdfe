package com.fg.vpn;

import java.util.Comparator;

/**
 * Orders int arrays by their first element.
 */
public class IntArrayComparator implements Comparator<int[]> {

    /**
     * The detector argument is ignored.
     */
    public IntArrayComparator(LayoutChangeDetector detector) {

    }

    @Override
    public int compare(int[] first, int[] second) {
        // Ascending by first element; both arrays need at least one element.
        return first[0] - second[0];
    }

}
