/*
 * The main VPN screen has a navigation drawer and an embedded connection fragment. It turns
 * numeric connection states into the look of the connect button and rebroadcasts each state on
 * RxBus under "vpn_state". initViews sets up a location lookup, the drawer toggle, vpnManager and
 * connectionFragment, then shows the current state. onStart either sends the user back to the
 * splash screen when the app is in the background or refreshes the state again. onResume and the
 * back key may open the rate screen. onDestroy unregisters the receiver and clears pending handler
 * work.
 */
package com.belrarix.app.ui.main;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.fentania.openvpn.core.ICSOpenVPNApplication;
import com.fg.vpn.MainActivityResetTask;
import com.fg.vpn.VpnManager;
import com.fg.vpn.BaseMvpActivity;
import com.fg.vpn.ConnectionPresenter;
import com.fg.vpn.VpnEngine;
import com.fg.vpn.VpnView;
import com.fg.vpn.MainPresenter;
import com.fg.vpn.BasePresenter;
import com.fg.vpn.VpnSettings;
import com.fg.vpn.RxBus;
import com.fg.vpn.LocationClient;
import com.fg.vpn.DrawerToggle;
import com.fg.vpn.AdManager;
import com.fg.vpn.SystemDialogsReceiver;
import com.fg.vpn.LastLocationCall;
import com.fg.vpn.AppPrefs;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import com.google.android.material.navigation.NavigationView;
import com.belrarix.app.R;
import com.belrarix.app.ui.ExitAppActivity;
import com.belrarix.app.ui.RateAppActivity;
import com.belrarix.app.ui.SplashActivity;
import com.belrarix.app.ui.locale.LocalActivity;
import com.belrarix.app.ui.faqs.FaqActivity;
import com.belrarix.app.ui.settings.SettingsActivity;
import com.belrarix.app.ui.user.UserInfoActivity;
import com.belrarix.app.ui.views.ConnectionButton;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseMvpActivity implements VpnView, NavigationView.OnNavigationItemSelectedListener {

    /**
     * The handler is static, so all instances share it. initViews replaces it, and onDestroy
     * removes every callback on whichever handler was assigned last.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    public VpnManager vpnManager;

    public LocationClient locationClient;
    public DrawerToggle drawerToggle;
    public SystemDialogsReceiver systemDialogsReceiver;
    public ConnectionFragment connectionFragment;

    @BindView(R.id.navigation_view)
    public NavigationView navView;
    @BindView(R.id.drawer_layout)
    public DrawerLayout drawer;

    @Override
    public BasePresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void onSpeedUpdate(String download, String upload) {
    }

    @Override
    public void onVpnStateChanged(int connectionState) {
        // State 20 schedules the reset task after twenty seconds
        if (connectionState == 20) {
            // The return means state 20 changes no view and is not posted on RxBus.
            handler.postDelayed(new MainActivityResetTask(this), TimeUnit.SECONDS.toMillis(20L));
            return;
        }
        // With no fragment the button is left alone, but the state is still posted below. Codes
        // other than 0 to 3 also change no view. Code 5, for example, only reaches the bus.
        if (connectionFragment != null) {
            if (connectionState == 1) {
                ConnectionButton connectionButton = connectionFragment.connectionButton;
                // Connected resets the button and then marks its icon as selected. State 0 only
                // resets it.
                connectionButton.resetView();
                connectionButton.ivConnect.setSelected(true);
            } else if (connectionState == 0) {
                connectionFragment.connectionButton.resetView();
            } else if (connectionState == 2) {
                ConnectionButton connectionButton = connectionFragment.connectionButton;
                // States 2 and 3 hide the icon and show the spinner and a label. They differ only
                // in the label's text.
                connectionButton.ivConnect.setVisibility(View.GONE);
                connectionButton.progressBar.setVisibility(View.VISIBLE);
                connectionButton.tvConnect.setVisibility(View.VISIBLE);
                connectionButton.tvConnect.setText(R.string.state_connecting);
            } else if (connectionState == 3) {
                ConnectionButton connectionButton = connectionFragment.connectionButton;
                connectionButton.ivConnect.setVisibility(View.GONE);
                connectionButton.progressBar.setVisibility(View.VISIBLE);
                connectionButton.tvConnect.setVisibility(View.VISIBLE);
                connectionButton.tvConnect.setText(R.string.state_disconnecting);
            }
        }
        // TrafficsFragment subscribes to this same "vpn_state" key.
        RxBus.instance.post("vpn_state", connectionState);
    }

    @Override
    public void initViews() {
        // Any failure while starting the location lookup is printed and skipped, so the rest of
        // initViews still runs.
        try {
            LocationClient client = new LocationClient(this);
            locationClient = client;
            TaskApiCall call = TaskApiCall.builder().run(new LastLocationCall(client)).build();
            TaskCompletionSource source = new TaskCompletionSource<>();
            // The call completes through the source's task. The listener below is registered with
            // this activity, so the Play services task API ties it to the activity's lifecycle.
            client.apiManager.execute(client, 0, call, source, client.exceptionMapper);
            source.getTask().addOnSuccessListener(this, new OnSuccessListener() {
                @Override
                public void onSuccess(Object result) {
                    if (result != null) {
                        // A non-null location is not used here. It only requires AdManager's
                        // config to be non-null.
                        Objects.requireNonNull(AdManager.INSTANCE.config);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new Handler() binds to the looper of the calling thread and replaces the main-looper
        // handler made at class load.
        handler = new Handler();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);
            }
        });

        // onPostCreate reads this toggle, so it must exist by then for the indicator to sync.
        drawerToggle = new DrawerToggle(this, drawer, R.string.str_server_list_open, R.string.str_server_list_close);
        drawer.addDrawerListener(drawerToggle);
        // onActivityResult and onResume read vpnManager. onResume skips the rate prompt while it is
        // still null.
        vpnManager = VpnManager.INSTANCE;
        // This second listener only logs drawer state changes.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                Log.w("dds", "state: " + newState);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }
        });

        navView.setNavigationItemSelectedListener(this);
        // If the layout has no such fragment, this is null. onVpnStateChanged then skips button
        // updates, but the auto-connect branch of refreshConnectionState still calls it.
        connectionFragment = (ConnectionFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_connection);
        refreshConnectionState();
    }

    @Override
    public BasePresenter createViewPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void registerReceivers() {
        // The receiver is kept in a field so onDestroy can unregister it.
        systemDialogsReceiver = new SystemDialogsReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(systemDialogsReceiver, intentFilter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment sees every result first, including code 272.
        if (connectionFragment != null) {
            connectionFragment.onActivityResult(requestCode, resultCode, data);
        }
        // Request code 272 closes this screen. Any other code goes to the current backend, which
        // needs vpnManager from initViews.
        if (requestCode == 272) {
            finish();
        } else {
            VpnEngine backend = vpnManager.currentBackend;
            if (backend != null) {
                backend.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // onOptionsItemSelected handles the inflated menu_locale item.
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        if (systemDialogsReceiver != null) {
            unregisterReceiver(systemDialogsReceiver);
        }
        // A pending state-20 reset goes with the screen it was posted for.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. It opens the rate screen with argument 1 when shouldShowRate
        // allows, and finishes otherwise.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (RateAppActivity.shouldShowRate()) {
                RateAppActivity.start(this, 1);
            } else {
                finish();
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the locale item does anything, but returning true marks every item as handled.
        if (menuItem.getItemId() == R.id.menu_locale) {
            drawer.closeDrawer(GravityCompat.START);
            AppPrefs.openActivity(this, LocalActivity.class);
        }
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // drawerToggle is null until initViews has run, and then the sync is skipped.
        if (drawerToggle != null) {
            // Sync the toggle's arrow and description with the drawer's current state
            DrawerLayout layout = drawerToggle.drawerLayout;
            if (layout.isDrawerOpen(GravityCompat.START)) {
                // The arrow position is 1.0 when the start drawer is open and 0.0 when it is
                // closed.
                drawerToggle.setPosition(1.0F);
            } else {
                drawerToggle.setPosition(0.0F);
            }
            DrawerArrowDrawable arrowDrawable = drawerToggle.arrowDrawable;
            int description = layout.isDrawerOpen(GravityCompat.START)
                    ? drawerToggle.closeDescription : drawerToggle.openDescription;
            // warnedNoIcon makes this warning appear at most once per toggle.
            if (!drawerToggle.warnedNoIcon && !drawerToggle.delegate.isNavigationVisible()) {
                Log.w("ActionBarDrawerToggle",
                        "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                drawerToggle.warnedNoIcon = true;
            }
            drawerToggle.delegate.setActionBarUpIndicator(arrowDrawable, description);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rate screen gets argument 0 here. The vpnManager check skips it before initViews.
        if (vpnManager != null && RateAppActivity.shouldShowRate()) {
            RateAppActivity.start(this, 0);
        }
        if (!VpnSettings.isRated()) {
            VpnManager manager = VpnManager.INSTANCE;
            // Clearing enabled before opening the store limits this to once per true value of the
            // flag. "app.rate" is then stored as true.
            if (manager.enabled) {
                manager.enabled = false;
                AppPrefs.openAppInStore(this, getPackageName());
                AppPrefs.put("app.rate", true);
            }
        }
    }

    @Override
    public void onStart() {
        // In the background branch super.onStart still runs after finish, because Android requires
        // it in onStart.
        if (ICSOpenVPNApplication.inBackground) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        } else {
            refreshConnectionState();
            ((ConnectionPresenter) presenter).updateState(((ConnectionPresenter) presenter).isConnected() ? 1 : 0);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /** Shows the state on the screen, as the delayed state-20 reset does with 0. */
    public void updateState(int state) {
        onVpnStateChanged(state);
    }

    /**
     * The result is 1 when connected. It is 2 after the fragment's onClick(null) when the
     * "app.start.con.vpn" option is on, and 0 otherwise. Both initViews and onStart call this, and
     * each call made while disconnected with the option on clicks again.
     */
    public final void refreshConnectionState() {
        int state = 0;
        if (((ConnectionPresenter) presenter).isConnected()) {
            state = 1;
        } else if (AppPrefs.get("app.start.con.vpn", false)) {
            // Connect automatically when the start option is enabled
            Objects.requireNonNull(VpnManager.INSTANCE);
            connectionFragment.onClick(null);
            state = 2;
        }
        onVpnStateChanged(state);
    }

    /** The drawer's items open the screens that nothing else on the main screen opens. */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // The drawer closes for every item, including unknown ones that return false.
        drawer.closeDrawer(GravityCompat.START);
        int id = menuItem.getItemId();
        if (id == R.id.nav_settings) {
            AppPrefs.openActivity(this, SettingsActivity.class);
        } else if (id == R.id.nav_faq) {
            AppPrefs.openActivity(this, FaqActivity.class);
        } else if (id == R.id.nav_user_info) {
            AppPrefs.openActivity(this, UserInfoActivity.class);
        } else if (id == R.id.nav_exit) {
            AppPrefs.openActivity(this, ExitAppActivity.class);
        } else {
            return false;
        }
        return true;
    }
}
