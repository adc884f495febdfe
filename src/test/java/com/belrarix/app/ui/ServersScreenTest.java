/*
 * Exercises the server list screen against the stub's version-3 server config, which setUp fetches
 * through the app and waits for. Rows are read through the RecyclerView's view holders after a
 * short looper advance, so each check sees rows that are laid out. The tests cover country
 * grouping and unfolding with the picked server's id returned as the result code, the menu refresh
 * filling the fragment's list again, and which row is checked when the stored id matches no
 * server.
 */
package com.belrarix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrarix.app.R;
import com.belrarix.app.ui.servers.ServersFragment;
import com.belrarix.app.ui.servers.ServersTabActivity;
import com.fg.vpn.AppPrefs;
import com.fg.vpn.ServerManager;
import com.fg.vpn.VpnManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** Job 6: the server list, grouped by country, refreshed, and a picked server's id returned. */
@RunWith(RobolectricTestRunner.class)
public class ServersScreenTest {

    @Before
    public void setUp() throws Exception {
        // the stub's list (version 3) through the app's fetch, over the bundled one
        VpnManager.INSTANCE.fetchServerConfig(RuntimeEnvironment.getApplication(), false, null);
        // Waiting for version 3 makes sure the bundled list, loaded first, has been replaced
        // before any screen reads it.
        Panels.until(() -> ServerManager.instance.config != null && ServerManager.instance.config.version == 3);
    }

    /**
     * findViewHolderForAdapterPosition gives null for rows that are not yet bound, so the looper
     * is advanced first.
     */
    private static CheckedTextView row(RecyclerView list, int position) {
        // lets the list lay out its rows in the next frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_server_name);
    }

    @Test
    public void countriesUnfoldAndAPickedServerEndsTheScreenWithItsId() {
        ServersTabActivity activity = Robolectric.buildActivity(ServersTabActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.lv_server_list);
        // header, then the countries by the weight of their first server, then the footer
        assertEquals(6, list.getAdapter().getItemCount());
        String[] countries = {"United Kingdom", "Japan", "United States", "Germany"};
        for (int i = 0; i < countries.length; i++) {
            assertEquals(countries[i], row(list, i + 1).getText().toString());
        }
        ((View) row(list, 4).getParent()).performClick();
        assertEquals("Frankfurt", row(list, 5).getText().toString());
        assertEquals("Berlin", row(list, 6).getText().toString());
        ((View) row(list, 6).getParent()).performClick();
        // The picked server's id comes back as the activity result code, here 102 for the Berlin
        // row, and the screen finishes.
        assertEquals(102, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuRefreshReloadsTheList() throws Exception {
        final ServersTabActivity activity = Robolectric.buildActivity(ServersTabActivity.class).setup().get();
        final ServersFragment fragment = (ServersFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The list is emptied first, so a count of four afterwards can only come from the refresh.
        fragment.serverList.clear();
        // On this screen the refresh is bound to the action_settings menu id.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        Panels.until(() -> !fragment.swipeRefreshLayout.isRefreshing());
        assertEquals(4, fragment.serverList.size());
    }

    @Test
    public void storedIdOfNoServerChecksTheFirstServersCountry() {
        // The stored id matches no server in the version-3 list.
        AppPrefs.put("app.selected.server.id", 9999);
        ServersTabActivity activity = Robolectric.buildActivity(ServersTabActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.lv_server_list);
        // The selection falls back to server 101, and its country row, Germany at position 4, is
        // checked instead of the first row.
        assertEquals(101, ServerManager.instance.getSelectedServer().id);
        assertTrue(row(list, 4).isChecked());
        assertFalse(row(list, 1).isChecked());
    }
}
