package com.fg.vpn;

/**
 * A lifecycle provider that also exposes its SavedStateRegistry.
 */
public interface SavedStateOwner extends LifecycleProvider {
    SavedStateRegistry getSavedStateRegistry();
}
