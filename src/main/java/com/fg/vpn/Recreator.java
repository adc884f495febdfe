package com.fg.vpn;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The provider SavedStateStore keeps for the classes to recreate after a restart. savedstate's own
 * Recreator is package-private, so this small one stands in its place under the same keys.
 */
public final class Recreator {
    public static final String CLASSES_KEY = "classes_to_restore";
    public static final String COMPONENT_KEY = "androidx.savedstate.Restarter";

    public static final class SavedStateProvider implements SavedStateStore.SavedStateProvider {
        public final Set<String> mClasses = new HashSet<>();

        public SavedStateProvider(SavedStateStore store) {
            store.components.putIfAbsent(COMPONENT_KEY, this);
        }

        @Override
        public Bundle saveState() {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(CLASSES_KEY, new ArrayList<>(mClasses));
            return bundle;
        }
    }
}
