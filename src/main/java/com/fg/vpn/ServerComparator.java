/*
 * Sorts ServerEntry items by ascending order field; INSTANCE is shared and holds no state.
 */
package com.fg.vpn;

import java.util.Comparator;

public final class ServerComparator implements Comparator {
  public static final ServerComparator INSTANCE = new ServerComparator();

  @Override
  public final int compare(Object first, Object second) {
    ServerEntry firstEntry = (ServerEntry) first;
    ServerEntry secondEntry = (ServerEntry) second;
    return firstEntry.order - secondEntry.order;
  }
}
