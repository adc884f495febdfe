package com.fg.vpn;

import java.util.List;

public final class TaskListSupplier implements Supplier {

    public static final Supplier instance = new TaskListSupplier();
    @Override
    public final Object get() {
        List keys = ConfigKeys.keys;
        return ((TaskFlags) TaskRegistry.instance
                .get())
                .getTaskList();
    }

}
