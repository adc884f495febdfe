/*
 * Dialog-styled rating prompt, plus a static check for when to show it. shouldShowRate returns
 * true once the app is not yet rated and at least two whole days have passed since the stored
 * "app.first.used.time". It then resets that time, so the next prompt waits another two days.
 * start opens the screen as a result-returning launch when fromCode is 1. In that case the
 * feedback button is hidden, and the rate and later buttons set RESULT_FIRST_USER before
 * finishing.
 */
package com.belrarix.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;

import com.belrarix.app.R;
import com.fg.vpn.AppPrefs;
import com.fg.vpn.BaseMvpActivity;
import com.fg.vpn.VpnSettings;

import java.util.concurrent.TimeUnit;

public class RateAppActivity extends BaseMvpActivity implements View.OnClickListener {

    public static boolean shouldShowRate() {
        boolean isShow = false;
        if (!VpnSettings.isRated()) {
            long currTime = System.currentTimeMillis();
            // A missing key defaults to now, giving zero; this method writes the key only when it
            // returns true. A stored time 50 hours ago gives 2 days and true, while 47 hours gives
            // 1 day and false.
            long spend = currTime - AppPrefs.get("app.first.used.time", currTime);
            // A stored time in the future, such as after a clock change, counts as zero rather
            // than negative.
            if (spend <= 0) spend = 0;

            long days = TimeUnit.MILLISECONDS.toDays(spend);
            if (days >= 2) {
                isShow = true;
                AppPrefs.put("app.first.used.time", System.currentTimeMillis());
            }
        }
        return isShow;
    }

    public static void start(Activity activity, int fromCode) {
        Intent intent = new Intent(activity, RateAppActivity.class);
        intent.putExtra("from", fromCode);
        // Only source 1 is launched for a result, under request code 0x110; other sources start
        // the screen plainly and get no result back.
        if (fromCode == 1) {
            activity.startActivityForResult(intent, 0x110);
        } else {
            activity.startActivity(intent);
        }
    }

    @BindView(R.id.feedback_btn)
    public Button feedbackBtn;

    @BindView(R.id.rate_btn)
    public Button rateBtn;

    @BindView(R.id.rate_next_btn)
    public Button rateNextBtn;

    public int fromSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        // Centres the window at full width and content height, with the decor view's padding
        // removed.
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        Intent intent = this.getIntent();
        if (intent != null) fromSource = intent.getIntExtra("from", 0);

        rateBtn.setOnClickListener(this);
        rateNextBtn.setOnClickListener(this);

        if (fromSource == 1) {
            feedbackBtn.setVisibility(View.GONE);
        } else {
            feedbackBtn.setOnClickListener(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rate_app;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rate_btn:
                this.setResult(RESULT_FIRST_USER);
                AppPrefs.openAppInStore(this, getPackageName());
                // Records "app.rate" as true after opening the store page for this package.
                AppPrefs.put("app.rate", true);
                finish();
                break;
            case R.id.feedback_btn:
                String to = "feedback@app.example";
                String subject = "Feedback";
                String contents = "";
                AppPrefs.sendEmail(to, subject, contents);
                finish();
                break;
            case R.id.rate_next_btn:
                this.setResult(RESULT_FIRST_USER);
                finish();
                break;
        }
    }

}
