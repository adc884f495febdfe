/*
 * Runnable that puts the held MainActivity back into state 0 and then shows the connect-timeout
 * message as a long toast.
 */
package com.fg.vpn;

import android.widget.Toast;

import com.belrarix.app.R;
import com.belrarix.app.ui.main.MainActivity;

public final class MainActivityResetTask implements Runnable {
  public final MainActivity activity;

  public MainActivityResetTask(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public final void run() {
    activity.updateState(0);
    Toast.makeText(activity, R.string.connect_timeout, Toast.LENGTH_LONG).show();
  }
}
