/*
 * Holds restored saved-state bundles by key and the names of classes to recreate.
 * consumeRestoredState may run only once restored is set; it hands out each key's bundle once and
 * drops the whole bundle when it empties. registerClass needs allowSave still true and a
 * no-argument constructor, then adds the class name to a lazily created Recreator provider.
 */
package com.fg.vpn;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.savedstate.SavedStateRegistryOwner;

@SuppressLint("RestrictedApi")
public final class SavedStateStore {
    public Bundle restoredState;
    public SafeIterableMap<String, SavedStateProvider> components = new SafeIterableMap<>();
    public boolean restored;
    public boolean allowSave = true;
    public Recreator.SavedStateProvider recreator;

    public SavedStateStore() {
    }

    /**
     * Example: with keys a and b, consuming a returns its bundle and leaves b; consuming b sets
     * restoredState to null, and any later call returns null.
     */
    public Bundle consumeRestoredState(String key) {
        if (!this.restored) {
            throw new IllegalStateException("You can consumeRestoredStateForKey only after super.onCreate of corresponding component");
        } else {
            Bundle result = null;
            if (this.restoredState != null) {
                result = this.restoredState.getBundle(key);
                this.restoredState.remove(key);
                if (this.restoredState.isEmpty()) {
                    this.restoredState = null;
                }
            }

            return result;
        }
    }

    public void registerClass(Class<? extends SavedStateStore.OnRecreateListener> clazz) {
        if (!this.allowSave) {
            throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        } else {
            if (this.recreator == null) {
                this.recreator = new Recreator.SavedStateProvider(this);
            }

            try {
                // Only checks that the constructor exists; the result is discarded.
                clazz.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException("Class" + clazz.getSimpleName() + " must have default constructor in order to be automatically recreated", e);
            }

            this.recreator.mClasses.add(clazz.getName());
        }
    }


    public interface SavedStateProvider {
        Bundle saveState();
    }

    public interface OnRecreateListener {
        void onRecreate(SavedStateRegistryOwner owner);
    }
}
