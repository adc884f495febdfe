/*
 * Covers the settings, FAQ, about, privacy policy, rate, feedback, system message, exit and user
 * info screens. Each is built with Robolectric and checked through its views, the intents it
 * starts and the prefs it stores. Started intents come from the application shadow one at a time
 * in order, so each test pulls them right after the click that should start them. Timing rules
 * such as the exit screen's six seconds and the rate prompt's two days are checked by advancing
 * the main looper or by writing first-use times into AppPrefs.
 */
package com.belrarix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belrarix.app.Host;
import com.belrarix.app.R;
import com.belrarix.app.ui.faqs.FaqActivity;
import com.belrarix.app.ui.main.MainActivity;
import com.belrarix.app.ui.settings.SettingsActivity;
import com.belrarix.app.ui.user.UserInfoActivity;
import com.fg.vpn.AppPrefs;
import com.fg.vpn.NotificationHelper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 11 to 17: the screens that stand on the base layer alone. */
@RunWith(RobolectricTestRunner.class)
public class SimpleScreensTest {

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Takes the oldest started intent the test has not read yet, and gives null when none is left,
     * which the tests use to show that nothing opened.
     */
    Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The text of the status notification that a disconnect posts. */
    String disconnectedNotice() throws Exception {
        // Cancelling all notifications first means exactly one is present once the disconnect
        // notice is posted, so the wait and get(0) both read the new one.
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        manager.cancelAll();
        NotificationHelper.notifyDisconnected(app);
        Host.waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
        // The body text is read from the notification's extras under the android.text key.
        return shadowOf(manager).getAllNotifications().get(0).extras.getString("android.text");
    }

    @Test
    public void settingsSwitchesAreSavedOnLeavingAndShownAgain() throws Exception {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        // Both switches start off, and with the notification switch off the notice is the plain
        // message.
        assertFalse(settings.connectVpnStartsBtn.isChecked());
        assertEquals("switch off: the plain notice", app.getString(R.string.notify_simple_msg), disconnectedNotice());
        settings.connectVpnStartsBtn.performClick();
        settings.switchNotification.performClick();
        // Right after the click the pref is still false; it is written only when the controller
        // runs pause, stop and destroy.
        assertFalse(AppPrefs.get("app.start.con.vpn", false));
        controller.pause().stop().destroy();
        assertTrue(AppPrefs.get("app.start.con.vpn", false));
        assertTrue(AppPrefs.get("app.notification.flag", false));
        // With the notification flag now saved as true, the notice switches to the detailed
        // message.
        assertEquals("switch on: the details", app.getString(R.string.notify_disconnected_msg), disconnectedNotice());
        // A new activity reads the saved prefs back into both switches.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(again.connectVpnStartsBtn.isChecked());
        assertTrue(again.switchNotification.isChecked());
    }

    @Test
    public void faqPairsEachQuestionWithItsAnswer() {
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class).setup().get();
        ExpandableListView list = faq.faqListView;
        String[] questions = app.getResources().getStringArray(R.array.faq_questions);
        String[] answers = app.getResources().getStringArray(R.array.faq_answers);
        // There is one group per question, and checking the last index catches a list that drops
        // or shifts an entry, since its name and only child must match the arrays' last items.
        assertEquals(questions.length, list.getExpandableListAdapter().getGroupCount());
        int last = questions.length - 1;
        // Each group is a NamedStringList whose name is the question, and the answer is its first
        // child.
        assertEquals(questions[last], ((com.fg.vpn.NamedStringList) list.getExpandableListAdapter().getGroup(last)).name);
        assertEquals(answers[last], list.getExpandableListAdapter().getChild(last, 0));
        // expandGroup returns true only when the group changed state, so this also shows the group
        // starts collapsed.
        assertTrue(list.expandGroup(last));
    }

    @Test
    public void aboutOpensFromSettingsAndShowsVersionAndPolicy() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.tv_about_us).performClick();
        Intent about = nextStarted();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The icon's drawing cache is taken before idling so the test can see afterwards whether
        // the round-icon work recycled it.
        Bitmap cache = activity.icon.getDrawingCache();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse("the round icon leaves the view's drawing cache alone", cache.isRecycled());
        // The expected line formats the about_version resource with 1.0 and the build info from
        // AppPrefs.
        assertEquals(app.getString(R.string.about_version, "1.0", AppPrefs.getBuildInfo()), activity.aboutVer.getText().toString());
        activity.privacy.performClick();
        Intent policy = nextStarted();
        assertEquals(PrivatePolicyActivity.class.getName(), policy.getComponent().getClassName());
        PrivatePolicyActivity page = Robolectric.buildActivity(PrivatePolicyActivity.class, policy).setup().get();
        // The policy page must load the URL from the privacy_policy_url resource into its WebView.
        assertEquals(app.getString(R.string.privacy_policy_url), shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void rateIsDueTwoDaysAfterFirstUseAndNotOnceRated() {
        // First-use times are set relative to now: one day back is too early and two days back is
        // due.
        long now = System.currentTimeMillis();
        AppPrefs.put("app.first.used.time", now - TimeUnit.DAYS.toMillis(1));
        assertFalse(RateAppActivity.shouldShowRate());
        AppPrefs.put("app.first.used.time", now - TimeUnit.DAYS.toMillis(2));
        assertTrue(RateAppActivity.shouldShowRate());
        // A second call straight after a true result gives false, so showing the prompt resets the
        // wait.
        assertFalse("the clock restarts once shown", RateAppActivity.shouldShowRate());
        AppPrefs.put("app.first.used.time", now - TimeUnit.DAYS.toMillis(3));
        // Once the rated flag is set, even three days since first use gives false.
        AppPrefs.put("app.rate", true);
        assertFalse(RateAppActivity.shouldShowRate());
    }

    @Test
    public void rateOpensStoreFeedbackOpensMailLaterCloses() {
        RateAppActivity rate = Robolectric.buildActivity(RateAppActivity.class).setup().get();
        // The rate button opens the store details URI for this package, marks the app rated and
        // closes the screen.
        rate.rateBtn.performClick();
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getData().toString());
        assertTrue(AppPrefs.get("app.rate", false));
        assertTrue(rate.isFinishing());

        rate = Robolectric.buildActivity(RateAppActivity.class).setup().get();
        rate.feedbackBtn.performClick();
        // The feedback button starts a mail intent whose data is a mailto URI.
        assertEquals("mailto:feedback@app.example", nextStarted().getData().toString());

        // With the extra from=1 the feedback button is hidden, and the later button closes the
        // screen without starting anything.
        Intent fromBack = new Intent(app, RateAppActivity.class).putExtra("from", 1);
        rate = Robolectric.buildActivity(RateAppActivity.class, fromBack).setup().get();
        assertEquals(View.GONE, rate.feedbackBtn.getVisibility());
        rate.rateNextBtn.performClick();
        assertTrue(rate.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void feedbackPanelOpensMail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_feedback_btn).performClick();
        Intent mail = nextStarted();
        // The feedback panel uses ACTION_SENDTO with a fixed Feedback subject.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void systemMessageOpensItsUrlByType() {
        // Type 1 opens the URL in a new task, type 2 opens it without that flag, and type 0 opens
        // nothing; every type closes the screen.
        for (int type : new int[]{1, 2, 0}) {
            Intent intent = new Intent(app, SysMsgNotifyActivity.class).putExtra("type", type)
                    .putExtra("info", "News").putExtra("url", "https://app.example/news");
            SysMsgNotifyActivity msg = Robolectric.buildActivity(SysMsgNotifyActivity.class, intent).setup().get();
            assertEquals("News", msg.infoTxt.getText().toString());
            msg.btnOk.performClick();
            Intent opened = nextStarted();
            if (type == 0) {
                assertNull(opened);
            } else {
                assertEquals(Intent.ACTION_VIEW, opened.getAction());
                assertEquals("https://app.example/news", opened.getData().toString());
                // The new-task flag is expected for type 1 only.
                assertEquals(type == 1, (opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            }
            assertTrue(msg.isFinishing());
        }
    }

    @Test
    public void exitScreenClosesItselfAfterSixSecondsAndUserInfoShowsItsTitle() {
        ExitAppActivity exit = Robolectric.buildActivity(ExitAppActivity.class).setup().get();
        // The back key is consumed, returning true, instead of leaving the screen.
        assertTrue(exit.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null));
        // Five seconds in, the screen is still open; one more second crosses the six-second delay
        // and it finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(exit.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(exit.isFinishing());

        UserInfoActivity user = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals(app.getString(R.string.title_user_info), user.toolbar.getTitle().toString());
    }
}
