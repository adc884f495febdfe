/*
 * Runs the connection-check panel in a plain activity and reads the title it ends on. It is
 * checked once with the stub server answering, where the title gives a time in milliseconds, and
 * once after the server is stopped, where it gives the error.
 */
package com.belrarix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belrarix.app.R;
import com.belrarix.app.ui.main.CheckConnectionFragment;
import com.belrarix.app.Host;
import com.belrarix.stubs.StubServer;
import com.fg.vpn.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 10: the connection check shows the time the page took, or the error. */
@RunWith(RobolectricTestRunner.class)
public class CheckConnectionTest {

    /**
     * The title is returned only after the progress bar is gone and the button text is back, so
     * callers read the finished result and never a state from mid-check.
     */
    private static String check() throws Exception {
        final CheckConnectionFragment panel = Panels.show(new CheckConnectionFragment());
        panel.getView().findViewById(R.id.btn_layout).performClick();
        assertEquals(View.GONE, panel.tvCheckBtn.getVisibility());
        Panels.until(() -> panel.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, panel.tvCheckBtn.getVisibility());
        return panel.tvCheckTitle.getText().toString();
    }

    @Test
    public void checkShowsTheTimeTaken() throws Exception {
        String title = check();
        assertTrue(title, title.matches("Reached in \\d+ ms"));
    }

    @Test
    public void checkShowsTheErrorWhenThePageIsDown() throws Exception {
        // the start's own requests are over before the server goes down
        Host.waitFor(() -> AppPrefs.get("app.vpn.cfg.interval", 0L) > 0);
        // Stopping the server makes the check's request fail, so the title must carry the refused
        // connection instead of a time.
        StubServer.stop();
        String title = check();
        assertTrue(title, title.startsWith("No connection: ") && title.contains("refused"));
    }
}
