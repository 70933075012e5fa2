/*
 * Settings screen: findViewById binds the rows, hides several of them and shows the search row
 * depending on a saved flag, and initView builds the handler and attaches the click listeners. On
 * each resume, initCacheSize sums three cache folders on a worker thread and posts message 1,
 * which the handler formats into the size label. Clearing the cache shows a progress dialog and
 * runs SettingService's ClearCache task; message 789 closes the dialog and sizes the folders
 * again. The weather switch is kept in the "Weimenhui" preferences, while the font size is read
 * from the separate "weimenhu" preferences.
 */
package com.eldero.android.base.jmportal.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.MyContentAdapter;
import com.eldero.android.base.jmportal.listener.JmportalOnClickListener;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.service.SettingService;
import com.eldero.model.service.UserService;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.util.Constants;
import com.eldero.util.FileUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 设置页面
 */
public class Setting extends BaseActivity implements OnClickListener {
    private RelativeLayout recover, clearcache, search, newscenter, square, collection, check, r_offline, hudong_platform;
    private Button btn_settingok;
    private Intent intent;
    /**
     * Static handle set to each newly created instance in onCreate, so other classes can reach the
     * settings screen that was opened last.
     */
    public static Activity activity;
    private TextView text_size, cache_size;
    private RelativeLayout font_size, login_out, modify_pwd, bind, opinion;
    private SettingService settingService;
    private Handler handler;
    /**
     * Sum of the three folder sizes, written by the worker thread in initCacheSize and read by the
     * handler on message 1, which treats it as megabytes.
     */
    private double cacheLook;
    private String result;
    private SharedPreferences sharedPreferencess;
    /**
     * Created inside the worker thread before message 1 is sent, so the handler only formats once
     * it exists.
     */
    private DecimalFormat df;
    private ProgressDialog progressDialog;
    private Button weather_btn;
    /**
     * Search row is shown only for the values "1" and "2"; the default "0" and any other value
     * hide it.
     */
    private String newjsearch;
    /**
     * Mirrors the "isWeather" preference: loaded in onResume and flipped by WeatherListener.
     */
    private boolean isWeather;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        activity = this;
        // Must come before initView, which attaches listeners to the views looked up here.
        findViewById();
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void findViewById() {
        // File "Weimenhui", which is not the "weimenhu" file that setSize reads.
        sharedPreferencess = getSharedPreferences("Weimenhui", 0);
        newjsearch = sharedPreferencess.getString("jsearch", "0");
        search = (RelativeLayout) findViewById(R.id.search);
        newscenter = (RelativeLayout) findViewById(R.id.newscenter);
        square = (RelativeLayout) findViewById(R.id.square);
        collection = (RelativeLayout) findViewById(R.id.collection);
        bind = (RelativeLayout) findViewById(R.id.bind);
        clearcache = (RelativeLayout) findViewById(R.id.clearcache);
        recover = (RelativeLayout) findViewById(R.id.recover);
        font_size = (RelativeLayout) findViewById(R.id.size);
        check = (RelativeLayout) findViewById(R.id.check);
        modify_pwd = (RelativeLayout) findViewById(R.id.modify_pwd);
        login_out = (RelativeLayout) findViewById(R.id.login_out);
        opinion = (RelativeLayout) findViewById(R.id.opinion);
        r_offline = (RelativeLayout) findViewById(R.id.r_offline);
        hudong_platform = (RelativeLayout) findViewById(R.id.hudong_platform);
        weather_btn = (Button) findViewById(R.id.weather_btn);
        btn_settingok = (Button) findViewById(R.id.btn_settingok);
        text_size = (TextView) findViewById(R.id.text_size);
        cache_size = (TextView) findViewById(R.id.cache_size);
        // 8 is View.GONE: the offline, interaction, logout, password and square rows leave the
        // layout, while the news centre row stays visible.
        r_offline.setVisibility(8);
        hudong_platform.setVisibility(8);
        login_out.setVisibility(8);
        modify_pwd.setVisibility(8);
        newscenter.setVisibility(RelativeLayout.VISIBLE);
        square.setVisibility(8);
        if ("1".equals(newjsearch) || "2".equals(newjsearch)) {
            search.setVisibility(View.VISIBLE);
        } else {
            search.setVisibility(View.GONE);
        }

    }

    @SuppressLint("HandlerLeak")
    public void initView() {
        settingService = new SettingService(handler);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 789 dismisses the dialog made by the clear-cache click and sizes the folders
                // again, so the label shows what is left.
                if (msg.what == 789) {
                    progressDialog.dismiss();
                    initCacheSize();
                } else if (msg.what == 1) {
                    // For example, 2.5 gives "2.50MB", 0.25 becomes 1024 * 0.25 = 256 and gives
                    // "256.00KB", and the pattern's grouping turns 1234.5 into "1,234.50MB".
                    if (cacheLook >= 1) {
                        result = df.format(cacheLook);
                        cache_size.setText(result + "MB");
                    } else {
                        result = df.format(1024 * cacheLook);
                        cache_size.setText(result + "KB");
                    }
                }
            }
        };
        btn_settingok.setOnClickListener(this);
        search.setOnClickListener(this);
        newscenter.setOnClickListener(this);
        square.setOnClickListener(this);
        clearcache.setOnClickListener(this);
        collection.setOnClickListener(this);
        font_size.setOnClickListener(this);
        bind.setOnClickListener(this);
        modify_pwd.setOnClickListener(this);
        login_out.setOnClickListener(this);
        opinion.setOnClickListener(this);
        r_offline.setOnClickListener(this);
        hudong_platform.setOnClickListener(this);
        weather_btn.setOnClickListener(WeatherListener);
        // The recover row is handled by JmportalOnClickListener with the key "recover", not by the
        // onClick switch below.
        recover.setOnClickListener(new JmportalOnClickListener("recover", this, null));
        check.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Setting.this, AboutUs.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    /**
     * Scans the folders on a new thread per call and hands the total back through message 1.
     * Folders that are missing are created first, so each one exists after the scan.
     */
    public void initCacheSize() {
        new Thread() {
            @Override
            public void run() {
                df = new DecimalFormat("#,##0.00");
                File file = new File(Constants.SYSTEM_HOMEPICPAHT);
                if (!file.exists()) {
                    file.mkdirs();
                }
                double cacheSizeHomePic = FileUtils.getDirSize(file);
                File file2 = new File(Constants.SYSTEM_ARTICLEPATH);
                if (!file2.exists()) {
                    file2.mkdirs();
                }
                double cacheSizeArticle = FileUtils.getDirSize(file2);
                File file3 = new File(Constants.SYSTEM_RESPICPATH);
                if (!file3.exists()) {
                    file3.mkdirs();
                }
                double cacheSizeResPic = FileUtils.getDirSize(file3);
                cacheLook = cacheSizeHomePic + cacheSizeArticle + cacheSizeResPic;
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);

            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        // Most rows open their screen with the push_left slide; the close button and the back key
        // leave with push_down.
        switch (v.getId()) {
            case R.id.search:
                startActivity(new Intent(this, MainSearch.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.btn_settingok:
                finish();
                overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
                break;
            case R.id.login_out:
                new UserService(this).loginOut();
                finish();
                break;
            case R.id.modify_pwd:
                Intent modyfpwd = new Intent(this, ModifyPwd.class);
                startActivity(modyfpwd);
                break;
            case R.id.bind:
                startActivity(new Intent(this, ManagerBind.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.newscenter:
                startActivity(new Intent(this, MessageCenter.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.square:
                // The "title" and "url" extras are read by SimpleHtmlActivity.onCreate, which sets
                // the header and loads the bundled page.
                intent = new Intent();
                intent.putExtra("title", "应用广场");
                intent.putExtra("url", "file:///android_asset/html/square.html");
                intent.setClass(this, Square.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.collection:
                startActivity(new Intent(this, Collection.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.clearcache:
                // The dialog stays up until the handler receives 789.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("清空缓存中...");
                progressDialog.show();
                clearCache();
                break;
            case R.id.r_offline:
                Intent i = new Intent(this, OfflineDownload.class);
                startActivity(i);
                break;
            case R.id.hudong_platform:
                Intent intent1 = new Intent(this, LeaderMailbox.class);
                startActivity(intent1);
                break;
            case R.id.size:
                DialogInterface.OnClickListener fontListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setSize(which);
                    }
                };
                // The index picked in the dialog is passed to setSize.
                new SettingService().showFontSizeDialog(this, fontListener);
                break;
            case R.id.opinion:
                startActivity(new Intent(this, Opinion.class));
                break;
        }
    }

    private void clearCache() {
        // A fresh SettingService is bound to the current handler each time; ClearCache is an inner
        // class, so it needs that outer instance.
        settingService = new SettingService(handler);
        settingService.new ClearCache().execute();
    }

    /**
     * Maps positions 0 to 3 to a px size in the static MyContentAdapter.font_size and to the label
     * text; any other position leaves both unchanged.
     */
    public void setSize(int which) {
        SharedPreferences sharedPreferences = getSharedPreferences("weimenhu",
                Context.MODE_PRIVATE);
        // A saved "font_pos" wins over which, which is used only when nothing is stored. For
        // example, with 0 saved and which = 3 the result is "22px".
        int pos = sharedPreferences.getInt("font_pos", which);
        switch (pos) {
            case 0:
                MyContentAdapter.font_size = "22px";
                text_size.setText("超大字体");
                break;
            case 1:
                MyContentAdapter.font_size = "19px";
                text_size.setText("大字体");
                break;
            case 2:
                MyContentAdapter.font_size = "17px";
                text_size.setText("正常字体");
                break;
            case 3:
                MyContentAdapter.font_size = "15px";
                text_size.setText("小字体");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        initCacheSize();
        // Falls back to 2, normal size, when no position has been saved.
        setSize(2);
        // Defaults to true, so weather stays on until toggled.
        isWeather = sharedPreferencess.getBoolean("isWeather", true);
        if (isWeather) {
            weather_btn.setBackgroundResource(R.drawable.pushopen);
        } else {
            weather_btn.setBackgroundResource(R.drawable.pushclose);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen with the push_down slide; false is returned for every key, back
        // included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        }
        return false;
    }

    /**
     * Swaps the drawable and commits the flipped flag at once, so onResume can restore the state.
     */
    private OnClickListener WeatherListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (isWeather) {
                weather_btn.setBackgroundResource(R.drawable.pushclose);
                isWeather = false;
                sharedPreferencess.edit().putBoolean("isWeather", isWeather).commit();
            } else {
                weather_btn.setBackgroundResource(R.drawable.pushopen);
                isWeather = true;
                sharedPreferencess.edit().putBoolean("isWeather", isWeather).commit();
            }
        }
    };
}
