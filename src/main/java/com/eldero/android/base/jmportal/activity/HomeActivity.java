/*
 * Main screen built on SlidingMenu, with a left menu and a right secondary menu around a main
 * content frame. onCreate sets up the menu, fills the left frame with MenuFragment and the right
 * frame with Settings, and publishes the application context and this instance in static fields.
 * showRight takes a HomeEntity and picks a content fragment from its vc_flag, channel type,
 * resource type and interaction type. It passes the entity and extra values in a Bundle, swaps the
 * fragment into the main frame and slides the content back into view. Open and close listeners
 * keep the static infolist_isHidden flag in step with the menu.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.method.ShowDialog;
import com.eldero.android.base.jmportal.fragment.HuDong;
import com.eldero.android.base.jmportal.fragment.Infolist;
import com.eldero.android.base.jmportal.fragment.LBSInfolist;
import com.eldero.android.base.jmportal.fragment.MenuFragment;
import com.eldero.android.base.jmportal.fragment.RevelationInfolist;
import com.eldero.android.base.jmportal.fragment.SceneModel;
import com.eldero.android.base.jmportal.fragment.Suggestion;
import com.eldero.android.base.jmportal.fragment.Weathers;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.custom.fragment.MainInfo;
import com.eldero.custom.fragment.Settings;
import com.eldero.model.entity.HomeEntity;
import com.eldero.platform.utils.NetStateUtil;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.umeng.analytics.MobclickAgent;

public class HomeActivity extends SlidingFragmentActivity {

    private MenuFragment menuFragment;
    private Fragment targetFragment;
    private Settings settingFragment;
    /**
     * Set true only when showRight picks a Suggestion fragment, and false for every other target.
     */
    private boolean fragmentOpenFlag;
    /**
     * Holds the application context, not the activity, and is set in onCreate.
     */
    public static Context context;

    /**
     * Becomes true when either menu finishes opening and false when it closes.
     */
    public static boolean infolist_isHidden = false;// 左侧菜单是否隐藏的判断标识
    public static HomeActivity homeActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentOpenFlag = false;
        // requestWindowFeature has to run before setContentView; Android throws if a feature is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fram1);
        setBehindContentView(R.layout.fram2);
        context = this.getApplicationContext();
        homeActivity = this;

        SlidingMenu sm = getSlidingMenu();
        sm.setSlidingEnabled(true);
        // LEFT_RIGHT enables both sides: the behind view set above acts as the left menu, and
        // setSecondaryMenu below supplies the right one.
        sm.setMode(SlidingMenu.LEFT_RIGHT);
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.shadow);
        sm.setBehindScrollScale(0.25f);
        // Margin touch mode means a drag only opens a menu when it starts at the screen edge.
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);// 仅从屏幕边缘滑动打开菜单

        sm.setOnOpenedListener(new SlidingMenu.OnOpenedListener() // 主栏打开动作监听器
        {

            @Override
            public void onOpened() {
                infolist_isHidden = true;

            }
        });

        sm.setOnClosedListener(new SlidingMenu.OnClosedListener() // 主栏关闭动作监听器
        {
            @Override
            public void onClosed() {
                infolist_isHidden = false;

            }
        });

        sm.setSecondaryMenu(R.layout.frame_right);
        sm.setSecondaryShadowDrawable(R.drawable.shadow_right);

        settingFragment = new Settings();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.menu_frame2, settingFragment).commit();

        menuFragment = new MenuFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.menu_fram, menuFragment).commit();

        // 标记程序已非首次运行
        SharedPreferences sharedPreferences = getSharedPreferences("Weimenhui", MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("first", false).commit();

    }

    /**
     * Builds the Bundle step by step while choosing the fragment. The network-check branches
     * return early and keep the current fragment.
     */
    public void showRight(HomeEntity entity) {
        String flag = entity.getVc_flag();
        Bundle bundle = new Bundle();
        System.out.println("entity.getI_id()===>" + entity.getI_id());
        // Channels (flag "c"): channel type 6 gives a weiboChannel Infolist, id 232 gives MainInfo
        // with from = customIndex, and any other channel gives Infolist with from = other.
        if (flag.equals("c") && entity.getChannelType() != 6) {
            if (entity.getI_id() == 232) {
                targetFragment = new MainInfo();
                bundle.putString("from", "customIndex");
                fragmentOpenFlag = false;
            } else {
                bundle.putString("from", "other");
                targetFragment = new Infolist();
                fragmentOpenFlag = false;
            }
        } else if (flag.equals("c") && entity.getChannelType() == 6) {
            bundle.putString("from", "weiboChannel");
            targetFragment = new Infolist();
            fragmentOpenFlag = false;
        } else if (flag.equals("r")) {
            if (entity.getRestype() == 1) {
                // Without a network the toast is shown and the method returns before any fragment
                // transaction.
                if (!(NetStateUtil.isNetworkAvailable(this))) {
                    Toast.makeText(this,
                            getString(R.string.bad_net_warning), Toast.LENGTH_SHORT)
                            .show();
                    return;
                } else {
                    targetFragment = new SceneModel();
                    fragmentOpenFlag = false;
                }
            } else if (entity.getRestype() == 3) {
                if (!NetStateUtil.isNetworkAvailable(this)) {
                    Toast.makeText(this,
                            getString(R.string.bad_net_warning), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // 舆情提议使用Suggestion模板并传入资源参数
                if (entity.getVc_url().contains("app/publicopinion/index.jsp")) {
                    targetFragment = new Suggestion();
                    // The key is spelled "resouceId". The receiving fragment has to read this
                    // exact key.
                    bundle.putInt("resouceId", entity.getI_id());
                    bundle.putString("top_text", entity.getVc_name());
                    fragmentOpenFlag = true;
                } else if (entity.getHudongtype() == 4) {
                    targetFragment = new Suggestion();
                    bundle.putInt("resouceId", entity.getI_id());
                    bundle.putString("top_text", entity.getVc_name());
                    fragmentOpenFlag = true;
                } else if (entity.getHudongtype() == 5) {
                    targetFragment = new Weathers();
                    fragmentOpenFlag = false;
                } else if (entity.getHudongtype() == 6) {
                    targetFragment = new RevelationInfolist();
                    fragmentOpenFlag = false;
                } else {
                    // Fallback for any other hudongtype. The entity URL and id are passed to
                    // HuDong.
                    targetFragment = new HuDong();
                    bundle.putString("url", entity.getVc_url());
                    bundle.putInt("resouceId", entity.getI_id());
                    fragmentOpenFlag = false;
                }
            } else if (entity.getRestype() == 4 || entity.getRestype() == 6) {
                targetFragment = new Infolist();
                bundle.putString("from", "weibo");
                fragmentOpenFlag = false;
            } else if (entity.getRestype() == 7) {// 周边需要的数据
                targetFragment = new LBSInfolist();
                fragmentOpenFlag = false;

            } else {
                targetFragment = new Infolist();
                bundle.putString("from", "other");
                fragmentOpenFlag = false;
            }
        }
        // The entity is added in every branch that reaches this point. Arguments are set before
        // the commit so the fragment has them when it is attached.
        bundle.putSerializable("homeEntity", entity);
        targetFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fram, targetFragment).commit();
        // Closes any open menu so the newly replaced content is visible.
        showContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs only while MenuFragment is hidden. Otherwise an exit
        // dialog from ShowDialog is shown.
        if (menuFragment.isHidden()) {
            super.onBackPressed();
        } else {
            new ShowDialog(this).getExitDialog();
        }
    }

}
