/*
 * Shows the app's version name with build info, makes the privacy label open
 * PrivatePolicyActivity, and posts a CircularIconTask for the icon. BaseMvpActivity drives it
 * through getLayoutId, getTitleResId and initViews. The @BindView fields are the ones
 * AboutActivity_ViewBinding assigns.
 */
package com.belrarix.app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.belrarix.app.R;

import com.fg.vpn.AppPrefs;
import com.fg.vpn.BaseMvpActivity;
import com.fg.vpn.CircularIconTask;
import com.fg.vpn.Strings;

public class AboutActivity extends BaseMvpActivity implements View.OnClickListener {

    @BindView(R.id.about_ver)
    public TextView aboutVer;

    @BindView(R.id.privacy)
    public TextView privacy;

    @BindView(R.id.icon)
    public ImageView icon;

    @Override
    public void beforeSetContent() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        String version = "";
        try {
            // Reads the shared context from AppPrefs rather than this activity. If that context is
            // null or the lookup throws, the empty catch leaves the version as an empty string.
            Context context = AppPrefs.context;
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (Exception e) {
        }

        StringBuilder sb = Strings.newBuilderWith("");
        sb.append(AppPrefs.getBuildInfo());
        String buildInfo = sb.toString();
        String verStr = String.format(getString(R.string.about_version), version, buildInfo);

        aboutVer.setText(verStr);
        privacy.setOnClickListener(this);

        // Turned on before the task is queued; the task then runs on the UI thread 200 ms later.
        icon.setDrawingCacheEnabled(true);
        icon.postDelayed(new CircularIconTask(this), 200);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public int getTitleResId() {
        return R.string.title_about;
    }

    @Override
    public void onClick(View v) {
        AppPrefs.openActivity(this, PrivatePolicyActivity.class);
    }

}
