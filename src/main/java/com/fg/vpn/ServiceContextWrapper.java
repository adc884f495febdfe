package com.fg.vpn;

import android.content.Context;

import java.util.Objects;

/**
 * Every accessor delegates to the container on each call, so results follow the container's
 * current state.
 */
public class ServiceContextWrapper implements ServiceContext {
    public final ServiceContainer appContainer;

    public ServiceContextWrapper(ServiceContainer container) {
        // Fails at construction instead of on the first accessor call.
        Objects.requireNonNull(container, "null reference");
        this.appContainer = container;
    }

    @Override
    public StatusMonitor getMonitor() {
        return appContainer.monitor;
    }

    @Override
    public TimeSource getTimeSource() {
        return appContainer.timeSource;
    }

    public FeatureSet getFeatures() {
        return appContainer.getFeatures();
    }

    @Override
    public TaskScheduler getScheduler() {
        return appContainer.getScheduler();
    }

    public ConfigSet getConfigs() {
        return appContainer.getConfigs();
    }

    public ServiceDatabase getDatabase() {
        return appContainer.getDatabase();
    }

    @Override
    public ServiceLogger getLogger() {
        return appContainer.getLogger();
    }

    public EventLog getEventLogger() {
        return appContainer.getEventLog();
    }

    public void runPendingTasks() {
        // Both task methods look up the scheduler each time rather than caching it.
        appContainer.getScheduler().runPendingTasks();
    }

    public void flushTasks() {
        appContainer.getScheduler().flushTasks();
    }

    @Override
    public Context getContext() {
        return this.appContainer.context;
    }
}
