package com.fg.vpn;

import java.util.List;

public final class PlanListConsumer implements ValueConsumer {

    public final PlanListModel model;

    public PlanListConsumer(PlanListModel model) {
        this.model = model;
    }

    @Override
    public void accept(Object servers) {
        List list = (List) servers;
        ServersView view = model.view;
        // With no view set, the servers are dropped rather than kept for later.
        if (view != null) {
            view.onServersLoaded(list, true);
        }
    }
}
