/*
 * Launch screen: onCreate makes the window full screen, starts ShareSDK, requests push sorts,
 * checks the site state and asks for location when the network is up. initView picks downloaded or
 * bundled splash images and rotates one every 6 seconds through a self-posting Runnable on
 * handler, which onStop removes. The enter text appears at once when cached channel data exists;
 * otherwise it appears after the home data request reports 123. Tapping it opens the user guide on
 * first launch or HomeActivity, then closes the splash.
 */
package com.eldero.android.base.jmportal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.eldero.android.base.jmportal.activity.method.GetLocationInfo;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.dao.ChannelData;
import com.eldero.model.dataparser.ParserPushSorts;
import com.eldero.model.service.HomeService;
import com.eldero.model.service.MessageCenterSelectService;
import com.eldero.model.service.MessageCenterService;
import com.eldero.model.service.SplashService;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.utils.HttpUtil;
import com.eldero.platform.utils.NetRequestListener;
import com.eldero.platform.utils.NetStateUtil;
import com.eldero.util.Constants;
import com.eldero.util.Refresh;
import com.eldero.util.StringUtil;
import com.eldero.util.network.GetRequestUrl;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * 启动界面
 */
public class Splash extends BaseActivity {
    private RelativeLayout system_rel, modify_rel;
    private ImageView splashback;
    private TextView flipin, news_title;
    private Handler handler, homeHandler;
    private boolean selector;
    private SharedPreferences sharedPreferences;
    /**
     * Static handle to the "weimenhu" preferences; the rotation reads the "name"+num captions from
     * it.
     */
    public static SharedPreferences spalshSP;
    private Runnable runable;
    private SplashService splashService;
    /**
     * Index of the next image; it cycles 0, 1, 2, matching the three bundled entries.
     */
    private int index = 0;
    private ArrayList<String> LocalPics = null;
    private boolean isFromLocal = false;
    private boolean isHaveDate = false;

    /**
     * Set true in onCreate and static, so other classes can see the app was started through this
     * screen.
     */
    public static boolean isOpen_aplication = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Constants();
        this.getWindow().setBackgroundDrawable(null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        ShareSDK.initSDK(this);
        isOpen_aplication = true;
        spalshSP = getSharedPreferences("weimenhu", MODE_PRIVATE);
        // Must come before SiteState, because it creates splashService and sharedPreferences.
        findViewById();

        new MessageCenterSelectService().reqPushSorts("", 1,
                netrequestlistener); //初始化栏目信息
        splashService.new SiteState(sharedPreferences).execute();
        // Has to run before locate, since it creates the handler passed to GetLocationInfo.
        initView();
        if (NetStateUtil.isNetworkAvailable(Splash.this)) {
            new GetLocationInfo(this, handler).locate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, gained or lost, so the width is measured again and a visit
        // record is sent on a new thread each time.
        new SplashService().computeScreenWidth(this);
        new Thread() {// 访问记录
            @Override
            public void run() {
                HttpUtil.getRequest(GetRequestUrl.getInstance().getUrlrecord());
            }
        }.start();
    }

    @Override
    protected void onStop() {
        // Stops the rotation from reposting itself while the screen is hidden; nothing shown here
        // restarts it on resume.
        handler.removeCallbacks(runable);
        super.onStop();
    }

    /**
     * 頁面控件声明
     */
    private void findViewById() {
        sharedPreferences = getSharedPreferences("Weimenhui",
                MODE_PRIVATE);
        selector = sharedPreferences.getBoolean("select", true);
        splashService = new SplashService();
        splashback = (ImageView) findViewById(R.id.splash_bgimg);
        flipin = (TextView) findViewById(R.id.splash_filpin);
        system_rel = (RelativeLayout) findViewById(R.id.logo_par);
        modify_rel = (RelativeLayout) findViewById(R.id.modify_relative);
        news_title = (TextView) findViewById(R.id.news_title);
    }

    /**
     * 頁面數據初始化及Handler创建
     */
    @SuppressLint("HandlerLeak")
    private void initView() {
        system_rel.setVisibility(8);
        modify_rel.setVisibility(8);
        // Downloaded images are used when any are found; otherwise the bundled drawables are used.
        LocalPics = splashService.getsplashImages();
        if (LocalPics != null && LocalPics.size() > 0) {
            isFromLocal = true;
        } else {
            isFromLocal = false;
        }
        final int[] ProjectPics = new int[]{R.drawable.splash1,
                R.drawable.splash1, R.drawable.splash1};
        isHaveDate = (new ChannelData(Splash.this)).isHaveData();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 321 switches the rotation to the downloaded images from its next tick.
                if (msg.what == 321) {
                    LocalPics = splashService.getsplashImages();
                    isFromLocal = true;
                }
                super.handleMessage(msg);
            }
        };
        splashService.downloadImages(handler, sharedPreferences);
        // Without cached data, the home data is requested and the enter text appears on 123; with
        // no network only a toast is shown and the text stays invisible.
        if (isHaveDate) {
            flipin.setVisibility(View.VISIBLE);
        } else {
            flipin.setVisibility(View.INVISIBLE);
            if (NetStateUtil.isNetworkAvailable(Splash.this)) {
                reqHomeData();
                Refresh.refreshHome = true;
            } else {
                Toast.makeText(Splash.this, R.string.bad_net_warning,
                        Toast.LENGTH_SHORT).show();
            }
        }

        // Each run shows the image at index with a scale animation, sets the caption for local
        // images, advances index and posts itself again 6000 ms later.
        runable = new Runnable() {
            @Override
            public void run() {
                if (isFromLocal && LocalPics != null && LocalPics.size() > 0) {
                    splashback.setImageURI(Uri.parse(LocalPics.get(index)));
                } else {
                    splashback.setImageResource(ProjectPics[index]);
                }

                Animation am = AnimationUtils.loadAnimation(Splash.this,
                        R.anim.splash_scale);
                splashback.setAnimation(am);
                if (isFromLocal && LocalPics != null && LocalPics.size() > 0) {
                    // The number between the last "splash" and ".jpg" picks the caption:
                    // ".../splash4.jpg" gives "4", 4 % 3 = 1, so the caption is read from "name1".
                    String numName = LocalPics
                            .get(index)
                            .substring(
                                    LocalPics
                                            .get(index)
                                            .lastIndexOf(
                                                    "splash")+6,
                                    LocalPics.get(index).indexOf(".jpg"));
                    int num = Integer.parseInt(numName)%3;
                    String name = spalshSP.getString("name" + num, "");
                    news_title.setText(com.eldero.platform.utils.StringUtil.ToDBC(name));
                }
                index = (index + 1) % 3;
                handler.postDelayed(runable, 6000);
            }
        };
        handler.post(runable);

        flipin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The guide opens only when IS_SHOW_USERGUID is set and selector, read once with
                // default true, is still true; writing false sends later launches to HomeActivity.
                if (Constants.IS_SHOW_USERGUID) {
                    if (selector) { // 是第一次启动,显示用户引导界面
                        // 修改selector的值
                        Splash.this.sharedPreferences.edit()
                                .putBoolean("select", false).commit();
                        System.out.println("selector===>" + selector);
                        intent.setClass(Splash.this, UserGuid.class);
                    } else {
                        // 不是第一次启动,则跳转到首界面
                        intent.setClass(Splash.this, HomeActivity.class);
                    }
                } else {
                    intent.setClass(Splash.this, HomeActivity.class);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
                // Finishing means back on the next screen does not return here.
                finish();
            }
        });

    }

    /**
     * 請求首頁數據
     */
    @SuppressLint("HandlerLeak")
    private void reqHomeData() {
        homeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 123 reveals the enter text.
                if (msg.what == 123 && flipin != null) {
                    flipin.setVisibility(View.VISIBLE);
                }
            }
        };
        HomeService homeService = new HomeService(homeHandler);
        homeService.HomePage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the splash; false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    NetRequestListener netrequestlistener = new NetRequestListener() {
        @Override
        public void onSuccess(Bundle values, int requestCode) {
            String json_data = StringUtil.requestResult(values.getString("json_data"));
            // A timed-out result is dropped with no further work.
            if ("outime".equals(json_data)) {
                return;
            }
            switch (requestCode) {
                case 6:
                    // Sorts are parsed, then MessageCenterService's sort set is registered as
                    // JPush tags.
                    ParserPushSorts.parserSorts(json_data, context);
                    LinkedHashSet<String> sortset = new MessageCenterService().getSortHashSet(Splash.this);
                    JPushInterface.setAliasAndTags(Splash.this, null, sortset);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFail(Bundle values, int requestCode) {
        }
    };
}
