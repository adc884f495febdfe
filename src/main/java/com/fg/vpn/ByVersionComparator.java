package com.fg.vpn;

import java.util.Comparator;

public final class ByVersionComparator implements Comparator {
    public static final ByVersionComparator INSTANCE = new ByVersionComparator();

    /**
     * Orders entries by ascending version, following the sign of the version difference.
     */
    @Override
    public final int compare(Object o1, Object o2) {
        VersionedEntry firstVersionedName = (VersionedEntry) o1;
        VersionedEntry twoVonR = (VersionedEntry) o2;
        return firstVersionedName.version - twoVonR.version;
    }
}
