/*
 * Fills the server list view with country groups built from ServerManager's serverGroups map.
 * loadServers first shows the list built from the current map. When useCache is true, it then
 * flattens every group, passes the servers to updateServers and rebuilds the list on the io
 * scheduler. PlanListConsumer receives the result on the main thread. buildItemList marks the
 * selected server's item and its group as checked and sorts the groups.
 */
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

    @Override
    public void loadServers(int pos, boolean useCache) {
        if (view != null) {
            ArrayList<ServerGroupItem> list = buildItemList();
            // The raw cast lets the group list pass where the view expects a general List.
            view.onServersLoaded((List) list, false);
        }

        if (useCache) {
            Subscriber<List<ServerGroupItem>> callback = new Subscriber<List<ServerGroupItem>>() {

                @Override
                public void subscribe(ObservableEmitter<List<ServerGroupItem>> emitter) throws Exception {
                    // Runs on Schedulers.io() because of subscribeOn below; it emits once and
                    // never calls onComplete.
                    Map<String, List<VpnServer>> cache = ServerManager.instance.serverGroups;
                    ArrayList<VpnServer> servers = new ArrayList<>();
                    Set<String> countries = cache.keySet();
                    for (String country : countries) {
                        servers.addAll(cache.get(country));
                    }

                    ServerManager.instance.updateServers(servers);
                    ArrayList<ServerGroupItem> list = buildItemList();
                    emitter.onNext(list);
                }
            };
            Observable<List<ServerGroupItem>> source = Observable.create(callback);
            Observable<List<ServerGroupItem>> onIo = source.subscribeOn(Schedulers.io());
            Observable<List<ServerGroupItem>> onMain = onIo.observeOn(AndroidSchedulers.mainThread());
            // Errors go to the shared error consumer, so a failed rebuild leaves the list shown
            // above in place.
            onMain.subscribe(new PlanListConsumer(this), EmptyCallbacks.ERROR_CONSUMER, EmptyCallbacks.EMPTY_ACTION, EmptyCallbacks.EMPTY_CONSUMER);
        }
    }

    public final ArrayList<ServerGroupItem> buildItemList() {
        ArrayList<ServerGroupItem> list = new ArrayList<>();
        Map<String, List<VpnServer>> cache = ServerManager.instance.serverGroups;
        if (cache.isEmpty()) {
            // An empty map starts a server config fetch; this call still builds from the map as it
            // is now.
            VpnManager.INSTANCE.fetchServerConfig(AppPrefs.context, false, null);
        }

        VpnServer selected = ServerManager.instance.getSelectedServer();
        Set<String> countries = cache.keySet();
        for (String country : countries) {
            List<VpnServer> group = cache.get(country);
            // Each group must hold at least one server; the first server's weight stands for the
            // whole group.
            VpnServer first = group.get(0);
            int weight = first.weight;
            ServerGroupItem groupItem = new ServerGroupItem(country, weight);
            list.add(groupItem);

            boolean checked = false;
            for (VpnServer server : group) {
                // The selected server must not be null; matching is by id, and the group is
                // checked if any child matches.
                boolean isSelected = selected.id == server.id;
                checked |= isSelected;
                ServerItem item = new ServerItem(server, isSelected);
                if (groupItem.children == null) {
                    groupItem.children = new ArrayList<>();
                }
                groupItem.children.add(item);
            }
            groupItem.checked = checked;
        }

        // Groups are sorted by ServerComparator; children keep the map's list order.
        Collections.sort(list, ServerComparator.INSTANCE);
        return list;
    }
}
