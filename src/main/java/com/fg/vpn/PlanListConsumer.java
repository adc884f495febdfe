package com.fg.vpn;

import java.util.List;

public final class PlanListConsumer implements ValueConsumer {

    public final PlanListModel model;

    public PlanListConsumer(PlanListModel model) {
        this.model = model;
    }

    @Override
    public void accept(Object plans) {
        BaseModel baseModel = model;
        List list = (List) plans;
        PresenterView view = baseModel.view;
        // With no view set, the plans are dropped rather than kept for later.
        if (view != null) {
            ((ServersView) view).onServersLoaded(list, true);
        }
    }
}
