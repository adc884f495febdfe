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
    public int compare(int[] int_arr1, int[] int_arr2) {
        // Ascending by first element; both arrays need at least one element.
        return int_arr1[0] - int_arr2[0];
    }

}
