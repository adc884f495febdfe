/*
 * Lets the user choose which installed apps go through the proxy, and stores that choice.
 * initViews builds an adapter over appItems and reads the stored all-apps flag into allAppsChecked
 * and the check-all box. It then loads the app list on an io thread through AppsLoader, and
 * AppsLoadedConsumer receives the result on the main thread. The check-all box overwrites every
 * item's checked state and the flag. Leaving through toolbar navigation or back runs
 * saveSelection, which writes the flag and the package set and sets RESULT_OK when either differs
 * from what was stored.
 */
package com.belrarix.app.ui.proxy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fg.vpn.AppItem;
import com.fg.vpn.AppListAdapter;
import com.fg.vpn.AppPrefs;
import com.fg.vpn.AppsLoadedConsumer;
import com.fg.vpn.AppsLoader;
import com.fg.vpn.BaseItemTouchListener;
import com.fg.vpn.BaseMvpActivity;
import com.fg.vpn.EmptyCallbacks;
import com.fg.vpn.ErrorHandler;
import com.fg.vpn.VpnSettings;
import com.belrarix.app.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AppsActivity extends BaseMvpActivity implements View.OnClickListener {

    @BindView(R.id.check_all_app)
    public CheckBox checkAllApp;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    public AppListAdapter adapter;
    public List<AppItem> appItems;
    /**
     * Mirrors the check-all box. After initViews, only onClick changes it in the shown code, and
     * saveSelection persists it under app.allowed.apps.flag.
     */
    public boolean allAppsChecked;

    @Override public int getLayoutId() {
        return R.layout.activity_apps;
    }

    @Override public int getTitleResId() {
        return R.string.title_apps;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated AppsActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        // Toolbar navigation saves before finishing, just as onBackPressed does, so either way out
        // keeps the selection.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                saveSelection();
                finish();
            }
        });

        appItems = new ArrayList<>();
        adapter = new AppListAdapter(R.layout.item_app, appItems);
        adapter.packageManager = getPackageManager();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new AppItemListener());

        checkAllApp.setOnClickListener(this);

        // Defaults to true, so with nothing stored every app is allowed.
        allAppsChecked = AppPrefs.getConfig("app.allowed.apps.flag", true);
        checkAllApp.setChecked(allAppsChecked);

        showLoading();

        // 异步加载App列表, 结果回调到当前页面
        Observable.create(new AppsLoader(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppsLoadedConsumer(this),
                new ErrorHandler(this), EmptyCallbacks.EMPTY_ACTION, EmptyCallbacks.EMPTY_CONSUMER);
    }

    @Override public void onBackPressed() {
        saveSelection();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Reads the box after the click has already toggled it and copies that state to every
        // item; unchecking it, for example, clears all items and the flag.
        final boolean isChecked = checkAllApp.isChecked();
        for (AppItem item : appItems) {
            item.checked = isChecked;
        }
        allAppsChecked = isChecked; // 开关一体按钮也需要更新
        adapter.notifyDataSetChanged();
    }

    /**
     * 保存用户选择的App列表, 选择有变化时设置RESULT_OK
     */
    public final void saveSelection() {
        // Read before the write below, so it still holds the old value; a flag change alone, such
        // as true to false, is enough for RESULT_OK.
        final boolean prevAllChecked = AppPrefs.getConfig("app.allowed.apps.flag", true);
        if (prevAllChecked != allAppsChecked) setResult(RESULT_OK); // 开关状态改变

        AppPrefs.putConfig("app.allowed.apps.flag", allAppsChecked);
        if (allAppsChecked) { // 允许所有App进行代理
            // 注意清除掉允许的App列表数据
            final Context context = AppPrefs.context;
            // When every app is allowed, the per-app set is removed from the app_proxy_list
            // preferences. commit writes synchronously, and a failure is only printed, so finish
            // still runs.
            try {
                SharedPreferences.Editor editor = context.getSharedPreferences("app_proxy_list", Context.MODE_PRIVATE).edit();
                editor.remove("app.allowed.pkgs");
                editor.commit();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Returns early, so the package set is not rebuilt in the all-apps case.
            finish();
            return;
        }

        // 获取已选择的App包名
        final Set<String> storedPkgs = VpnSettings.getAllowedPackages();
        // 遍历item去重构造set, 比storedPkgs和set的数据大小, 比较数据是否相同
        final Set<String> pkgs = new HashSet<>();
        // Unchecked items are skipped, and the HashSet drops duplicate package names. Example:
        // stored {a, b} with checked {a} gives sizes 2 and 1, so RESULT_OK is set; checked {b, a}
        // passes both checks and leaves the result unset.
        for (AppItem item : appItems) {
            if (!item.checked) continue;
            pkgs.add(item.appInfo.packageName);
            // 新选择的App, 需要返回RESULT_OK
            if (!storedPkgs.contains(item.appInfo.packageName)) setResult(RESULT_OK);
        }
        // 比较数据大小
        if (storedPkgs.size() != pkgs.size()) setResult(RESULT_OK);

        // With nothing checked, this app's own package name is stored, so this branch never saves
        // an empty set.
        if (pkgs.isEmpty()) pkgs.add(getPackageName()); // 没有选择时保留自身包名

        // Saved under app.allowed.pkgs, the same key that is removed above when all apps are
        // allowed.
        AppPrefs.putSharedPref(AppPrefs.context, "app_proxy_list", "app.allowed.pkgs", pkgs);
    }

    public class AppItemListener extends BaseItemTouchListener {}
}
