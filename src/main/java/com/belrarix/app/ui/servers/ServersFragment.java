/*
 * Shows the server list with pull-to-refresh and returns the user's pick to the host activity.
 * initViews wires the adapter with header and footer views and shows the tip card unless it was
 * dismissed. It also asks the ServersPresenter for servers and subscribes to server_refresh posts
 * on RxBus until onDestroy. Loaded servers arrive in onServersLoaded, which sorts them, replaces
 * the list and keeps a pinned first entry in place. Tapping a server sets its id as the activity
 * result and finishes.
 */
package com.belrarix.app.ui.servers;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.fg.vpn.AppConfig;
import com.fg.vpn.AppPrefs;
import com.fg.vpn.BaseListAdapter;
import com.fg.vpn.BaseMvpFragment;
import com.fg.vpn.ListEntry;
import com.fg.vpn.PinnedEntry;
import com.fg.vpn.PlanListModel;
import com.fg.vpn.PresenterBase;
import com.fg.vpn.RxBus;
import com.fg.vpn.ServerComparator;
import com.fg.vpn.ServerEntry;
import com.fg.vpn.ServerItem;
import com.fg.vpn.ServerListAdapter;
import com.fg.vpn.ServersPresenter;
import com.fg.vpn.ServersUpdateListener;
import com.fg.vpn.ServersView;
import com.belrarix.app.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class ServersFragment extends BaseMvpFragment implements ServersView {
    /**
     * Index where a pinned entry is put back after each reload.
     */
    public static final int HEAD_POSITION = 0;

    public Disposable refreshSubscription;
    public List<ListEntry> serverList;
    public ServerListAdapter adapter;

    @BindView(R.id.lv_server_list)
    public RecyclerView lvServerList;
    @BindView(R.id.server_msg_view)
    public View serverMsgView;
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override public int getLayoutId() {
        return R.layout.fragment_server;
    }

    /**
     * initViews and the refresh listener cast this presenter to ServersPresenter, so whatever is
     * returned here must implement it.
     */
    @Override public PresenterBase createPresenter() {
        return new PlanListModel();
    }

    @Override public void initViews() {
        // Starts as RESULT_CANCELED, so leaving without a pick reports no server.
        getActivity().setResult(Activity.RESULT_CANCELED);

        serverList = new ArrayList<>();
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
                false);
        lvServerList.setLayoutManager(layoutManager);
        lvServerList.setItemAnimator(new DefaultItemAnimator());

        adapter = new ServerListAdapter(serverList, false);
        adapter.onItemClickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                // The picked server's id is the result code that the main screen reads.
                getActivity().setResult(((ServerItem) item).server.id);
                getActivity().finish();
            }
        };
        lvServerList.setAdapter(adapter);

        final FrameLayout headerParent = new FrameLayout(getContext());
        final View header = LayoutInflater.from(getContext()).inflate(R.layout.item_server_header, headerParent);
        adapter.addHeaderView(header);

        final FrameLayout footerParent = new FrameLayout(getContext());
        final View footer = LayoutInflater.from(getContext()).inflate(R.layout.item_server_footer, footerParent);
        adapter.addFooterView(footer);

        // Defaults to false, so the tip card shows until its button stores true.
        final boolean tipGotIt = AppPrefs.getConfig("app.server.list.tip.got.it", false);
        serverMsgView.setVisibility(tipGotIt ? View.GONE : View.VISIBLE);

        // A pull passes true, which tells onServersLoaded to stop the spinner when the results
        // come back.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((ServersPresenter) presenter).loadServers(5, true);
            }
        });

        // 没有正在刷新时加载服务器列表
        if (!swipeRefreshLayout.isRefreshing()) {
            ((ServersPresenter) presenter).loadServers(5, false);
        }
        // Kept so onDestroy can unsubscribe it.
        refreshSubscription = RxBus.instance.subscribe("server_refresh", new ServersUpdateListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.instance.unsubscribe(refreshSubscription);
    }

    @Override public void onServersLoaded(List<ServerEntry> servers, boolean needSwipe) {
        // needSwipe true means the load came from a pull, so the spinner is cleared even when no
        // servers come back.
        if (needSwipe)
            swipeRefreshLayout.setRefreshing(false);
        // An empty result leaves the current list on screen unchanged.
        if (servers.isEmpty()) return;

        Collections.sort(servers, ServerComparator.INSTANCE);

        // Captured before clear, since the old first item is gone afterwards.
        final ListEntry oldHead = !serverList.isEmpty() ? serverList.get(0) : null;

        serverList.clear();
        serverList.addAll(servers);
        // 保留原列表首位的固定项
        if (!needSwipe && oldHead != null && oldHead instanceof PinnedEntry) {
            // On a non-pull load, a PinnedEntry that was first goes back to index 0, ahead of the
            // sorted servers.
            serverList.add(HEAD_POSITION, oldHead);
        } else {
            // On the pull path this throws NullPointerException when AppConfig.Settings.value is
            // null; otherwise a pinned head is restored the same way. For example, old [pinned,
            // s1] and new [s2, s3] give [pinned, s2, s3] on either path.
            Objects.requireNonNull(AppConfig.Settings.value);
            if (oldHead != null && oldHead instanceof PinnedEntry) {
                serverList.add(HEAD_POSITION, oldHead);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
