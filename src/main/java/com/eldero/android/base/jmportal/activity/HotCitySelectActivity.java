/*
 * Lets the user pick a city and returns its code to the caller as the cityCode extra with
 * RESULT_OK. A grid of hot city names and a search box both lead to getCityCodeAndGoBack. That
 * method first checks the network, then looks the name up in the CitysCode map. For the
 * auto-locate entry it instead starts GetLocationInfo.locate and waits for message 2 on
 * cityCodeHandler2. Each finish call is followed by the same push_right transition.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.method.GetLocationInfo;
import com.eldero.android.base.jmportal.adapter.HotcityGridAdapter;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.platform.utils.NetStateUtil;
import com.eldero.util.CitysCode;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class HotCitySelectActivity extends Activity {

    private GridView gridView;// 热门城市gridview
    /**
     * The first entry is matched by its text in getCityCodeAndGoBack to start locating instead of
     * a table lookup. Grid positions index this array directly, because the adapter list is copied
     * from it in the same order.
     */
    private String[] hotcitys = {"自动定位", "北京", "上海", "天津", "重庆", "香港", "澳门", "哈尔滨", "长春", "沈阳",
            "呼和浩特", "石家庄", "郑州", "济南", "太原", "南京", "合肥", "西安", "银川", "兰州", "西宁", "武汉", "长沙",
            "杭州", "南昌", "福州", "贵阳", "成都", "广州", "南宁", "昆明", "海口", "乌鲁木齐", "拉萨", "台北"};
    private HotcityGridAdapter hotcityGridAdapter;// 热门城市适配器
    private GetLocationInfo cityinfo;
    private String cityCode;
    private String cityName;
    private EditText et_search_cname;// 输入城市名
    private Button btn_back;// 返回按钮
    private Button btn_search;// 搜索按钮
    /**
     * Created only when auto-locate starts, and dismissed by the handler when message 2 arrives.
     */
    private ProgressDialog progressDialog;// 定位进度条
    private Handler cityCodeHandler2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window background drawable, leaving the layout to paint the screen.
        getWindow().setBackgroundDrawable(null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除顶部标题
        setContentView(R.layout.hot_city_gridview);

        findView();
        initView();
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 返回按钮动作
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // The transition is set right after finish so the closing uses these animations; the
            // other exit paths do the same.
            overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_right_out);
        }
        return false;
    }

    private void findView() {
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_back = (Button) findViewById(R.id.btn_back);
        et_search_cname = (EditText) findViewById(R.id.et_search_cname);
        gridView = (GridView) findViewById(R.id.mygridview);
    }

    private void initView() {
        // Only message 2 is handled. Any other what value is ignored, and the progress dialog
        // stays up.
        cityCodeHandler2 = new Handler() {// 处理自动定位信息

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 2:// 候选列表中的定位成功之后获取到的定位信息
                    progressDialog.dismiss();
                    // The handler takes the code from cityinfo itself, not from the message.
                    cityCode = cityinfo.getLocatCityCode();
                    Intent intent1 = new Intent();
                    intent1.putExtra("cityCode", cityCode);
                    setResult(RESULT_OK, intent1);
                    HotCitySelectActivity.this.finish();
                    HotCitySelectActivity.this.overridePendingTransition(
                            R.anim.push_right_in, R.anim.push_right_out);

                    break;
                }
            }
        };
        // cityinfo gets the handler so that location results come back on the main thread through
        // handleMessage.
        cityinfo = new GetLocationInfo(HotCitySelectActivity.this,
                cityCodeHandler2);

        // 热门城市gridview
        ArrayList<String> al_hotcity = new ArrayList<String>();
        for (int i = 0; i < hotcitys.length; i++) {
            al_hotcity.add(hotcitys[i]);
        }
        hotcityGridAdapter = new HotcityGridAdapter(HotCitySelectActivity.this,
                al_hotcity);
        gridView.setAdapter(hotcityGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//hotcityGridview动作
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                    long id) {
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_search_cname.getWindowToken(), 0);

                // position indexes hotcitys. Example: position 0 is the auto-locate entry, and
                // position 1 looks up the second name in the list.
                cityName = hotcitys[(int) position];
                getCityCodeAndGoBack(cityName);
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {//搜索按钮动作

            @Override
            public void onClick(View v) {
                cityName = et_search_cname.getText().toString().trim();
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_search_cname.getWindowToken(), 0);
                // An empty search is ignored after the keyboard is hidden.
                if (!"".equals(cityName)) {
                    getCityCodeAndGoBack(cityName);
                }
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {//返回按钮动作

            @Override
            public void onClick(View v) {
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_search_cname.getWindowToken(), 0);

                HotCitySelectActivity.this.finish();
                HotCitySelectActivity.this.overridePendingTransition(
                        R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        et_search_cname.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_search_cname.getWindowToken(), 0);
                // Returning false leaves the editor action to the default handling after the
                // keyboard is hidden; no search is started from the keyboard.
                return false;
            }
        });
    }

    private void getCityCodeAndGoBack(String cityName2) {
        // Both lookup and locating are refused without a network; only a toast is shown.
        if (!(NetStateUtil.isNetworkAvailable(this))) {
            Toast.makeText(this,
                    getString(R.string.bad_net_warning), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if ("自动定位".equals(cityName2)) {// 城市名为“自动定位”
            cityinfo.locate();
            // The last argument makes the dialog cancelable, so the user can dismiss it while
            // locating runs.
            progressDialog = ProgressDialog.show(HotCitySelectActivity.this, "",
                    "正在定位，请稍后...", true, true);
        } else {// 城市列表中
            CitysCode citysCode = new CitysCode();
            // A new CitysCode map is built on each call; the typed or tapped name has to match a
            // key exactly.
            HashMap<String, String> hashmap = citysCode.getCitysCode();
            cityCode = hashmap.get(cityName2);
            // A null or empty code shows the not-found toast and keeps the screen open. Any other
            // value is returned to the caller.
            if (!"".equals(cityCode) && cityCode != null) {
                Intent intent = new Intent();
                intent.putExtra("cityCode", cityCode);
                setResult(RESULT_OK, intent);
                HotCitySelectActivity.this.finish();
                HotCitySelectActivity.this.overridePendingTransition(
                        R.anim.push_right_in, R.anim.push_right_out);
            } else {
                Toast.makeText(HotCitySelectActivity.this, "未检索到该城市...",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

}
