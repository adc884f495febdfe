/*
 * Binds ServersFragment's list, tip view and refresh layout from the root view, and wires the
 * tip's dismiss button. A click on that button hides the tip and stores app.server.list.tip.got.it
 * as true, which initViews reads so the tip stays hidden on later visits. unbind clears the
 * fragment's fields and the button's listener once, and throws IllegalStateException if called
 * again.
 */
package com.belrarix.app.ui.servers;

import android.view.View;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fg.vpn.AppPrefs;
import com.belrarix.app.R;

public class ServersFragment_ViewBinding implements Unbinder {
  public ServersFragment target;
  public View btnGetIt;

  public ServersFragment_ViewBinding(final ServersFragment target, View source) {
    this.target = target;
    target.lvServerList = Utils.findRequiredViewAsType(source, R.id.lv_server_list, "field 'lvServerList'", RecyclerView.class);
    CardView cardViewLayout = Utils.findRequiredViewAsType(source, R.id.card_view_layout, "field 'cardViewLayout'", CardView.class);
    // Fails when btn_get_it is absent. The view is kept in a field so unbind can detach its
    // listener.
    View btnGetIt = Utils.findRequiredView(source, R.id.btn_get_it, "field 'btnGetIt' and method 'onViewClicked'");
    Button button = Utils.castView(btnGetIt, R.id.btn_get_it, "field 'btnGetIt'", Button.class);
    this.btnGetIt = btnGetIt;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick runs.
    btnGetIt.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // 隐藏提示并记住已读
        target.serverMsgView.setVisibility(View.GONE);
        AppPrefs.putConfig("app.server.list.tip.got.it", Boolean.TRUE);
      }
    });
    // Assigned after the listener is set, which works because the listener reads serverMsgView
    // only at click time.
    target.serverMsgView = Utils.findRequiredView(source, R.id.server_msg_view, "field 'serverMsgView'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ServersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvServerList = null;
    target.serverMsgView = null;
    target.swipeRefreshLayout = null;

    btnGetIt.setOnClickListener(null);
    btnGetIt = null;
  }
}
