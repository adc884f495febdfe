/*
 * Calls ViewGroup.suppressLayout directly on Android Q and later. On older versions it tries the
 * call until a NoSuchMethodError clears suppressLayoutSupported, after which calls do nothing.
 */
package com.fg.vpn;

import android.os.Build;
import android.view.ViewGroup;

public class LayoutSuppressor {
  public static boolean suppressLayoutSupported = true;

  public static void setLayoutSuppressed(ViewGroup group, boolean suppressed) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      group.suppressLayout(suppressed);
    } else if (suppressLayoutSupported) {
      try {
        group.suppressLayout(suppressed);
      } catch (NoSuchMethodError e) {
        suppressLayoutSupported = false;
      }
    }
  }
}
