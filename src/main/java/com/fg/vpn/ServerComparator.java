package com.fg.vpn;

import com.belrarix.app.ui.servers.ServersFragment;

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
    // touches ServersFragment so that it is initialised first
    int version = ServersFragment.version;
    return serverEntry.order - serverEntry2.order;
  }
}
