/*
 * Hosts the server list as a single tab in a ViewPager with a SmartTabLayout strip above it. The
 * toolbar menu's settings item posts the current page index on RxBus under server_refresh, the
 * topic that ServersFragment subscribes to, so the menu reaches the list through the bus rather
 * than by a direct call.
 */
package com.belrarix.app.ui.servers;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.fg.vpn.BaseMvpActivity;
import com.fg.vpn.RxBus;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.belrarix.app.R;

public class ServersTabActivity extends BaseMvpActivity {
    @BindView(R.id.viewpagertab)
    public SmartTabLayout viewPagerTab;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;

    @Override public int getLayoutId() {
        return R.layout.activity_servers_tab;
    }

    @Override public int getTitleResId() { return R.string.action_select_country; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentPagerItems items = FragmentPagerItems.with(this).create();
        final String title = items.getContext().getString(R.string.page_favorite_list);
        // This is the only page, so getCurrentItem is 0 whenever the menu posts. The page takes
        // full width (1.0), and the empty Bundle gives the fragment no arguments.
        items.add(FragmentPagerItem.of(title, 1.0F, ServersFragment.class, new Bundle()));
        final FragmentPagerItemAdapter pagerAdapter = new FragmentPagerItemAdapter(fragmentManager, items);
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the strip builds its tabs from the adapter's pages.
        viewPagerTab.setViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_server, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_settings:
                // Posts the current index instead of refreshing directly; the event is still
                // passed on to super afterwards.
                RxBus.instance.post("server_refresh", viewPager.getCurrentItem());
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
