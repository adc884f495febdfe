package com.fg.vpn;

import java.util.Comparator;

public final class FieldOrderComparator implements Comparator {
  public static final FieldOrderComparator instance = new FieldOrderComparator();

  @Override
  public final int compare(Object index1, Object index2) {
    FieldEntry fieldInfo1 = (FieldEntry) index1;
    FieldEntry fieldInfo2 = (FieldEntry) index2;
    // Sorts FieldEntry values by ascending order. Arguments of any other type throw
    // ClassCastException.
    return fieldInfo1.order - fieldInfo2.order;
  }
}
