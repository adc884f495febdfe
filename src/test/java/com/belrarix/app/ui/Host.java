package com.belrarix.app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fg.vpn.AppPrefs;
import com.squareup.picasso.PicassoProvider;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host's part for these screens: the app's context, the manifest's provider, a main-screen panel's activity. */
final class Host {
    static void init() {
        AppPrefs.init(RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Shows a panel of the main screen (its activity does not build yet) in a plain activity. */
    static <F extends Fragment> F show(F fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Runs the main looper until the condition holds (answers from the stub server come on io threads). */
    static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
