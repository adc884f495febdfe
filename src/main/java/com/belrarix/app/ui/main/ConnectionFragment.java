/*
 * Main connection screen. The connection button forwards taps to the presenter's
 * onConnectionClick. The region and proxy-app rows launch other activities for a result, which
 * onActivityResult applies by request code: 256 for servers and 257 for apps. The selected server
 * from ServerManager drives the country flag, which Picasso loads behind a globe placeholder.
 * flagLoaded records whether the last load succeeded so onResume can retry. When no server is
 * selected yet, initViews subscribes to the "default_server" event, and onDestroy ends that
 * subscription.
 */
package com.belrarix.app.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.fragment.app.FragmentActivity;

import com.fg.vpn.AdManager;
import com.fg.vpn.BaseMvpFragment;
import com.fg.vpn.BasePresenter;
import com.fg.vpn.ConnectionPresenter;
import com.fg.vpn.ConnectionStateConsumer;
import com.fg.vpn.ErrorCallback;
import com.fg.vpn.FragmentView;
import com.fg.vpn.MvpHelper;
import com.fg.vpn.RxBus;
import com.fg.vpn.ServerManager;
import com.fg.vpn.VpnManager;
import com.fg.vpn.VpnServer;
import com.fg.vpn.PresenterBase;
import com.squareup.picasso.RequestCreator;

import io.reactivex.disposables.Disposable;
import com.belrarix.app.R;
import com.belrarix.app.ui.proxy.AppsActivity;
import com.belrarix.app.ui.servers.ServersTabActivity;
import com.belrarix.app.ui.views.ConnectionButton;
import com.squareup.picasso.Picasso;

import java.util.Objects;

public class ConnectionFragment extends BaseMvpFragment implements FragmentView, View.OnClickListener  {
  @BindView(R.id.connection_button)
  public ConnectionButton connectionButton;
  @BindView(R.id.iv_country_flag)
  public ImageView ivCountryFlag;

  /**
   * Set by the Picasso callback. It stays false until a load succeeds and goes back to false after
   * a failure, which makes onResume try the flag again.
   */
  public boolean flagLoaded = false;

  /**
   * Assigned only when initViews finds no selected server; in the other case it stays null.
   */
  public Disposable defaultServerSubscription;

  @Override
  public ConnectionPresenter getPresenter() {
    BasePresenter presenter = presenter();
    // Null unless the presenter is a ConnectionPresenter. The handlers below call methods on the
    // result directly.
    if (presenter instanceof ConnectionPresenter) {
      return (ConnectionPresenter) presenter;
    } else {
      return null;
    }
  }

  @Override
  public PresenterBase createPresenter() {
    return new BasePresenter<>();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_connection;
  }

  @Override
  public void initViews() {
    connectionButton.setOnClickListener(this);

    // With a selected server the flag loads at once. Without one, showFlag(null) returns at once
    // and the consumer waits for the default-server event.
    VpnServer selectedServer = ServerManager.instance.getSelectedServer();
    if (selectedServer == null) {
      defaultServerSubscription = RxBus.instance.subscribe("default_server", new ConnectionStateConsumer(this));
    }
    showFlag(selectedServer);
  }

  @Override
  public void onActivityResult(int requestCode,int resultCode,Intent data) {
    if (requestCode == 256) {
      // A canceled result means nothing was chosen. Any other result code is treated as a server id.
      if (resultCode == Activity.RESULT_CANCELED) {
        return;
      }
      // The returned id is compared with the current selection. For example, with id 5 selected, a
      // result of 5 returns early, while a result of 7 loads the new flag, stores server 7 and
      // tells the presenter.
      VpnServer selectedServer = ServerManager.instance.getSelectedServer();
      VpnServer server = ServerManager.instance.getServerById(resultCode);
      if (selectedServer != null && server != null && selectedServer.id == server.id) {
        return;
      }
      // If getServerById found nothing, showFlag skips the null, but the null is still stored and
      // passed to the presenter.
      showFlag(server);
      ServerManager.instance.setSelectedServer(server);
      getPresenter().selectServer(server);
    } else if (requestCode == 257) {
      // An OK result from the apps screen reselects through selectServer(null), but only when the
      // presenter is ready. Any other result shows the full-screen ad under the "AD_FULL_OTHERS"
      // key.
      if (resultCode == Activity.RESULT_OK) {
        ConnectionPresenter presenter = getPresenter();
        if (presenter.isReady()) {
          presenter.selectServer(null);
        }
      } else {
        AdManager adManager = AdManager.INSTANCE;
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(adManager);
        AdManager.showFullAd(activity, "AD_FULL_OTHERS");
      }
    }
  }

  @Override
  public void onClick(View view) {
    Objects.requireNonNull(VpnManager.INSTANCE);
    getPresenter().onConnectionClick();
  }

  @Override
  public void showMessage(int resId) {
    MvpHelper.showMessage(this, resId);
  }

  @Override
  public void showMessage(String title, String message) {
    MvpHelper.showMessage(this, title, message);
  }

  @OnClick({R.id.server_region_layout, R.id.proxy_app_layout})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.server_region_layout:
        FragmentActivity activity = this.getActivity();
        Intent serversIntent = new Intent(activity, ServersTabActivity.class);
        serversIntent.putExtra("isShowAd", true);
        // Started on the host activity rather than the fragment, so the 256 result is first
        // delivered to the activity's onActivityResult.
        activity.startActivityForResult(serversIntent, 256);
        break;
      case R.id.proxy_app_layout:
        FragmentActivity host = this.getActivity();
        Intent appsIntent = new Intent(host, AppsActivity.class);
        host.startActivityForResult(appsIntent, 257);
        break;
    }
  }

  public final void showFlag(VpnServer server) {
    if (server == null) {
      return;
    }
    // Picasso loads asynchronously. The placeholder shows until the callback reports success or
    // error, and the callback then sets flagLoaded.
    RequestCreator request = Picasso.get().load(server.getIconFile());
    request.placeholder(R.drawable.ic_globe_grey);
    request.into(ivCountryFlag, new ErrorCallback() {
      @Override
      public void onSuccess() {
        flagLoaded = true;
      }

      @Override
      public void onError(Exception exception) {
        flagLoaded = false;
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Ends the subscription that initViews made when no server was selected.
    RxBus.instance.unsubscribe(defaultServerSubscription);
  }

  @Override
  public void onResume() {
    // Each resume retries the flag until one load has succeeded.
    if (!flagLoaded) {
      showFlag(ServerManager.instance.getSelectedServer());
    }
    super.onResume();
  }
}
