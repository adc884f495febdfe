/*
 * Checks the ad screens when no ad is loaded. A full-ad request opens a pop-up whose title depends
 * on the place id and which closes itself after three seconds. The full native ad screen with no
 * stored ad passes straight on to the main screen. AdLinearLayout lets a lift through on a new
 * layout but intercepts it after setClicked(false) and a press. popUpFor makes the request from a
 * plain host activity and builds the pop-up from the intent that request started.
 */
package com.belrarix.app.ui.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.belrarix.app.R;
import com.fg.vpn.AdManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSurfacesTest {

    private static PopNativeAdActivity popUpFor(String placeId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.showFullAd(host, placeId);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(PopNativeAdActivity.class, started).setup().get();
    }

    @Test
    public void full_ad_request_without_ad_shows_static_pop_up_then_closes() {
        // AD_FULL_CONNECT gives the connected title, while AD_FULL_OTHERS in the next test gives
        // the speeding title.
        PopNativeAdActivity pop = popUpFor("AD_FULL_CONNECT");
        TextView title = pop.findViewById(R.id.tv_title);
        assertEquals(pop.getString(R.string.v2ray_connected), title.getText().toString());
        // At 2900 ms the pop-up is still open; another 100 ms reaches three seconds and it
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(pop.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(pop.isFinishing());
    }

    @Test
    public void other_place_shows_speeding_title() {
        TextView title = popUpFor("AD_FULL_OTHERS").findViewById(R.id.tv_title);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.speeding), title.getText().toString());
    }

    @Test
    public void full_ad_without_stored_ad_passes_through_to_main() {
        // The HASH_CODE value matches no stored ad, so the screen finishes at once and starts
        // MainActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullNativeAdActivity.class).putExtra("HASH_CODE", 42L);
        FullNativeAdActivity full = Robolectric.buildActivity(FullNativeAdActivity.class, intent).setup().get();
        assertTrue(full.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.belrarix.app.ui.main.MainActivity", next.getComponent().getClassName());
    }

    @Test
    public void ad_layout_consumes_a_lift_while_not_clicked() {
        AdLinearLayout layout = new AdLinearLayout(RuntimeEnvironment.getApplication(), null);
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0);
        // A new layout lets a lift pass through.
        assertFalse(layout.onInterceptTouchEvent(up));
        layout.setClicked(false);
        assertFalse(layout.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        // After setClicked(false) and a press, the same lift is intercepted.
        assertTrue(layout.onInterceptTouchEvent(up));
    }
}
