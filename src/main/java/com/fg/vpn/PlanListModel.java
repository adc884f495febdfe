package com.fg.vpn;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlanListModel extends ServersPresenter<ServersView> {

    /**
     * Shows the list from the current cache at once. With useCache, it also rebuilds the list on a
     * worker thread and delivers it on the main thread.
     */
    @Override
    public void loadServers(int pos, boolean useCache) {
        ServersView vw = view;
        if (vw != null) {
            ArrayList<ServerGroupItem> list = buildItemList();
            vw.onServersLoaded((List) list, false);
        }

        if (useCache) {
            Subscriber<List<ServerGroupItem>> callback = new Subscriber<List<ServerGroupItem>>() {

                @Override
                public void subscribe(ObservableEmitter<List<ServerGroupItem>> emitter) throws Exception {
                    // All groups are flattened into one list before updateServers.
                    Map<String, List<VpnServer>> cache = ServerManager.instance.serverGroups;
                    ArrayList<VpnServer> servers = new ArrayList<>();
                    Set<String> types = cache.keySet();
                    for (String type : types) {
                        servers.addAll(cache.get(type));
                    }

                    ServerManager.instance.updateServers(servers);
                    ArrayList<ServerGroupItem> list = buildItemList();
                    emitter.onNext(list);
                }
            };
            Observable<List<ServerGroupItem>> exec = Observable.create(callback);
            Observable<List<ServerGroupItem>> schedulers = exec.subscribeOn(Schedulers.io());
            Observable<List<ServerGroupItem>> filter = schedulers.observeOn(AndroidSchedulers.mainThread());
            // Errors go to ErrorConsumer, so they do not reach the view.
            filter.subscribe(new PlanListConsumer(this), EmptyCallbacks.ERROR_CONSUMER, EmptyCallbacks.EMPTY_ACTION, EmptyCallbacks.EMPTY_CONSUMER);
        }
    }

    public final ArrayList<ServerGroupItem> buildItemList() {
        ArrayList<ServerGroupItem> list = new ArrayList<>();
        Map<String, List<VpnServer>> cache = ServerManager.instance.serverGroups;
        // An empty cache starts a fetch, but this call still builds from the empty cache.
        if (cache.isEmpty()) {
            VpnManager.INSTANCE.fetchServerConfig(AppPrefs.context, false, null);
        }

        VpnServer cs = ServerManager.instance.getSelectedServer();
        Set<String> types = cache.keySet();
        for (String rc : types) {
            List<VpnServer> rs = cache.get(rc);
            // Every group must hold at least one server. Its first server's weight becomes the
            // group's weight.
            VpnServer first = rs.get(0);
            int weight = first.weight;
            ServerGroupItem dds = new ServerGroupItem(rc, weight);
            list.add(dds);

            boolean checked = false;
            for (VpnServer vs : rs) {
                // A selected server must exist whenever any group does. A group is checked if any
                // child matches its id.
                long srv1 = cs.id;
                long srv2 = vs.id;
                boolean flag = srv1 == srv2;
                checked |= flag;
                ServerItem ctd = new ServerItem(vs, flag);
                if (dds.children == null) {
                    dds.children = new ArrayList<>();
                }
                dds.children.add(ctd);
            }
            dds.checked = checked;
        }

        Collections.sort(list, ServerComparator.INSTANCE);
        return list;
    }
}
