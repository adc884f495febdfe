package com.fg.vpn;

import java.util.Comparator;

/**
 * Orders servers by ascending order value; equal values compare as 0.
 */
public final class ServerComparator implements Comparator {
  public static final ServerComparator INSTANCE = new ServerComparator();

  @Override
  public final int compare(Object obj, Object obj2) {
    ServerEntry serverEntry = (ServerEntry) obj;
    ServerEntry serverEntry2 = (ServerEntry) obj2;
    return serverEntry.order - serverEntry2.order;
  }
}
