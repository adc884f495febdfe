package com.belrarix.app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/** An activity for a panel of the main screen, and a wait for answers from the stub server. */
final class Panels {
    /** Shows a panel of the main screen (its activity does not build yet) in a plain activity. */
    static <F extends Fragment> F show(F fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Runs the main looper until the condition holds (answers come on io threads; a failing request retries for 15 s). */
    static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 4000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
