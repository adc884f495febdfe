package com.belrarix.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Inflates every layout of the app and checks that each view the code binds or looks up is there,
 * by the id the code names (its number where the code writes a number) and of the type it expects.
 * The bound class's _ViewBinding is also run against the layout: ButterKnife's own lookup throws
 * on a missing or mistyped view.
 * One stand-in: a {@code <fragment>} tag becomes a plain view with its id (a fragment needs its
 * host activity; MainScreenTest runs the main screen with its fragments).
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    private static final String UI = "com.belrarix.app.ui.";
    private static final String TOOLBAR = "toolbar:androidx.appcompat.widget.Toolbar ";

    /** layout name, class bound to it ("" if none), then id:type of each view the code needs. */
    private static final String[][] LAYOUTS = {
        {"activity_base", "", TOOLBAR},
        {"activity_user_info", "", TOOLBAR},
        {"activity_about", "AboutActivity", TOOLBAR + "2131296274:TextView 2131296644:TextView icon:ImageView"},
        {"activity_connection_report", "ConnectionReportActivity", TOOLBAR + "2131296545:ImageView 2131296798:TextView"
            + " 2131296807:TextView 2131296797:TextView 2131296799:TextView 2131296800:TextView 2131296605:FrameLayout"},
        {"activity_exit_app", "ExitAppActivity", "icon:ImageView"},
        {"activity_private_policy", "", "2131296823:android.webkit.WebView"},
        {"activity_rate_app", "RateAppActivity", "2131296656:Button 2131296491:Button 2131296653:Button"},
        {"activity_splash", "", "splash_scaleImageView:ImageView"},
        {"dialog_sys_msg", "SysMsgNotifyActivity", "imageView:ImageView info_txt:TextView btn_ok:Button"},
        {"activity_nativead_pop", "", "ll:ads.AdLinearLayout iv_close:ImageView iv_icon:ImageView tv_title:TextView"},
        {"activity_pop_static_ad_land", "", "iv_close:ImageView iv_icon:ImageView tv_title:TextView"},
        {"activity_nativead_pop_land", "", "ll:ads.AdLinearLayout"},
        {"fragment_small_nativead", "ads.SmallNativeAdFragment", "adContainer:ads.AdLinearLayout"},
        {"dialog_single_round", "dialog.SingleRoundDialog", "tv_dialog_title:TextView action_cancel_btn:TextView action_ok_btn:TextView"},
        {"activity_faq", "faqs.FaqActivity", TOOLBAR + "faq_list_view:ExpandableListView"},
        {"item_faq_group", "faqs.FaqAdapter$ViewHolder", "tv_faq:TextView"},
        {"item_faq_child", "faqs.FaqAdapter$ViewHolder", "tv_faq:TextView"},
        {"activity_local", "locale.LocalActivity", TOOLBAR + "iv_country_flag:ImageView tv_ip:TextView tv_lat:TextView"
            + " tv_lng:TextView mask_view:View ad_container:FrameLayout tv_city:TextView tv_region:TextView"
            + " tv_country:TextView tv_postal:TextView cardview:androidx.cardview.widget.CardView"},
        {"activity_main", "main.MainActivity", TOOLBAR + "frame_rate:FrameLayout fragment_connection:View"
            + " navigation_view:com.google.android.material.navigation.NavigationView"
            + " drawer_layout:androidx.drawerlayout.widget.DrawerLayout"},
        {"fragment_check_connection", "main.CheckConnectionFragment", "iv_white_circle:ImageView tv_check_btn:TextView"
            + " progress_bar:ProgressBar btn_layout:FrameLayout tv_check_title:TextView"},
        {"fragment_connection", "main.ConnectionFragment", "connection_button:views.ConnectionButton"
            + " server_region_layout:LinearLayout proxy_app_layout:LinearLayout iv_country_flag:ImageView"},
        {"fragment_connection_mode", "main.ConnectionModeFragment", "connection_mode_view:views.ConnectionModeView"},
        {"fragment_feedback", "main.FeedbackFragment", "tv_feedback_btn:TextView"},
        {"fragment_ip_info", "main.IPInfoFragment", "tv_location_btn:TextView tv_location_title:TextView ip_info_layout:RelativeLayout"},
        {"fragment_traffics", "main.TrafficsFragment", "tv_speedUpload:TextView tv_speedDownload:TextView"},
        {"activity_apps", "proxy.AppsActivity", TOOLBAR + "check_all_app:CheckBox recycler_view:androidx.recyclerview.widget.RecyclerView"},
        {"item_app", "", ""},
        {"fragment_server", "servers.ServersFragment", "lv_server_list:androidx.recyclerview.widget.RecyclerView"
            + " card_view_layout:androidx.cardview.widget.CardView btn_get_it:Button server_msg_view:View"
            + " swipe_layout:androidx.swiperefreshlayout.widget.SwipeRefreshLayout"},
        {"item_server_header", "", ""},
        {"item_server_footer", "", ""},
        {"item_server", "", "iv_server_flag:ImageView tv_server_name:CheckedTextView"},
        {"activity_servers_tab", "servers.ServersTabActivity", TOOLBAR + "viewpagertab:com.ogaclejapan.smarttablayout.SmartTabLayout"
            + " viewpager:androidx.viewpager.widget.ViewPager"},
        {"activity_settings", "settings.SettingsActivity", TOOLBAR + "2131296428:androidx.appcompat.widget.SwitchCompat"
            + " 2131296733:androidx.appcompat.widget.SwitchCompat 2131296792:TextView"},
        {"view_connection_button", "views.ConnectionButton", "2131296796:TextView 2131296544:ImageView 2131296419:FrameLayout"
            + " progress_bar:ProgressBar 2131296647:ProgressBar"},
        {"view_connection_mode", "views.ConnectionModeView", "2131296421:TextView 2131296422:TextView 2131296423:TextView"
            + " 2131296424:TextView 2131296426:LinearLayout"},
    };

    @Test
    public void everyLayoutHoldsTheViewsTheCodeBinds() throws Exception {
        Set<String> unlisted = new TreeSet<>();
        for (String file : new File("src/main/res/layout").list()) unlisted.add(file.replace(".xml", ""));
        for (String[] row : LAYOUTS) unlisted.remove(row[0]);
        assertTrue("layouts not listed here: " + unlisted, unlisted.isEmpty());
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override public View onCreateView(View parent, String name, Context c, AttributeSet attrs) {
                return onCreateView(name, c, attrs);
            }
            @Override public View onCreateView(String name, Context c, AttributeSet attrs) {
                return name.equals("fragment") ? new View(c, attrs) : null;
            }
        });
        for (String[] row : LAYOUTS) {
            View root = inflater.inflate(R.layout.class.getField(row[0]).getInt(null), null);
            for (String need : row[2].trim().split(" ")) {
                if (need.isEmpty()) continue;
                String[] idType = need.split(":");
                int id = idType[0].matches("\\d+") ? Integer.parseInt(idType[0]) : R.id.class.getField(idType[0]).getInt(null);
                View view = root.findViewById(id);
                assertNotNull(row[0] + " lacks " + idType[0], view);
                String type = idType[1];
                Class<?> want = load(type.startsWith("views.") || type.startsWith("ads.") ? UI + type
                        : type.contains(".") ? type : (type.equals("View") ? "android.view." : "android.widget.") + type);
                assertTrue(row[0] + ": " + idType[0] + " is " + view.getClass().getName() + ", not " + type, want.isInstance(view));
            }
            if (!row[1].isEmpty()) {
                Object target = unsafe().allocateInstance(load(UI + row[1]));
                load(UI + row[1] + "_ViewBinding").getConstructors()[0].newInstance(target, root);
            }
        }
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    private static sun.misc.Unsafe unsafe() throws Exception {
        Field field = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        field.setAccessible(true);
        return (sun.misc.Unsafe) field.get(null);
    }
}
