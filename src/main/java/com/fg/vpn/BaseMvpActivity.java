/*
 * Provides the shared setup for presenter-backed activities. onCreate runs its steps in a fixed
 * order: an API 26 orientation workaround, the beforeSetContent hook, presenter creation, the
 * layout, toolbar and action bar wiring, bar colours, the ad flag from the intent, view binding
 * and finally initViews. Later lifecycle callbacks log a named event before calling the parent. A
 * single tracked loading dialog is shown and cleared through showLoading and dismissDialog.
 */
package com.fg.vpn;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrarix.app.R;
import java.lang.reflect.Field;

public abstract class BaseMvpActivity<V extends PresenterView, P extends BasePresenter<V>> extends AppBaseActivity implements PresenterView {

    public Toolbar toolbar;
    public Dialog loadingDialog;
    public Unbinder unbinder;
    /**
     * Read from the launching intent's isShowAd extra and false when it is absent; when true,
     * leaving by back press shows a full-screen ad.
     */
    public boolean showAd;
    /** The presenter this screen works with, made once in onCreate. */
    public P presenter;

    /**
     * Runs after super.onCreate but before the presenter and layout exist; empty by default.
     */
    public void beforeSetContent() {
    }

    //获取传入的view资源id
    public int getLayoutId() {
        return R.layout.activity_base;
    }

    /**
     * Zero, the default, leaves the toolbar title untouched, because onCreate applies only
     * positive ids.
     */
    public int getTitleResId() {
        return 0;
    }

    //初始化view
    public abstract void initViews();

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so the field never points at a closed
        // dialog.
        loadingDialog = null;
    }

    public void showLoading() {
        String message = getString(R.string.request_sending);
        // Any earlier loading dialog is closed first, so only one is tracked at a time; as it
        // cannot be cancelled, it stays until dismissDialog is called.
        dismissDialog();
        ProgressDialog dialog = new SafeProgressDialog(this, R.style.dialog_message_hide);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
        loadingDialog = dialog;
    }

    @Override
    public Presenter getPresenter() {
        return createPresenter();
    }

    /**
     * 子类重写实现p与v的关联
     */
    public P createPresenter() {
        return (P) new BasePresenter<V>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applies only on API 26 and only to translucent or floating activities;
        // setRequestedOrientation ignores requests under the same test, so the orientation stays
        // unspecified.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            boolean shouldHack = AppPrefs.isTranslucentOrFloating(this);

            if (shouldHack) {
                // Android 8.0 上通过反射清除 ActivityInfo 中声明的屏幕方向
                try {
                    Field field = Activity.class.getDeclaredField("mActivityInfo");
                    field.setAccessible(true);
                    ActivityInfo activityInfo = (ActivityInfo) field.get(this);
                    activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                    field.setAccessible(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        super.onCreate(savedInstanceState);

        beforeSetContent();
        // Made before the layout, so the fragments it holds find the presenter.
        presenter = createPresenter();
        setContentView(getLayoutId());

        toolbar = findViewById(R.id.toolbar);
        // The existing action bar is hidden before the toolbar, when the layout has one, takes its
        // place.
        ActionBar currentActionBar = getSupportActionBar();
        if (currentActionBar != null) {
            currentActionBar.hide();
        }


        if (toolbar != null) {
            int titleResId = getTitleResId();
            if (titleResId > 0) {
                toolbar.setTitle(titleResId);
            }
            getDelegate().setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new BackClickListener(this));
        }
        // Fetched again because installing the toolbar replaces the bar read above.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int navigationBarColor = getResources().getColor(R.color.colorPrimary);
            getWindow().setNavigationBarColor(navigationBarColor);
            int statusBarColor = getResources().getColor(R.color.colorPrimaryDark);
            getWindow().setStatusBarColor(statusBarColor);
        }

        Intent intent = getIntent();
        if (intent != null) {
            showAd = intent.getBooleanExtra("isShowAd", false);
        }

        // Binding must follow setContentView so the views exist, and initViews runs after it so
        // subclasses see the bound fields.
        unbinder = ButterKnife.bind(this);
        initViews();
        Analytics.getInstance().logLifecycle(this, "enter");
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            boolean shouldHack = AppPrefs.isTranslucentOrFloating(this);

            if (shouldHack) {
                return;
            }
        }

        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Analytics.getInstance().logLifecycle(this, "new_intent");
        super.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        Analytics.getInstance().logLifecycle(this, "start");
        super.onStart();
    }

    @Override
    public void onResume() {
        Analytics.getInstance().logLifecycle(this, "resume");
        super.onResume();
    }

    @Override
    public void onStop() {
        Analytics.getInstance().logLifecycle(this, "stop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Null when onCreate never reached the bind, hence the check.
        if (unbinder != null) {
            unbinder.unbind();
        }
        Analytics.getInstance().logLifecycle(this, "exit");
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The ad is requested after the default back handling, which by default finishes this
        // activity.
        super.onBackPressed();
        if (showAd) {
            AdManager.showInterstitial(this, "AD_FULL_OTHERS");
        }
    }

}
