/*
 * Settings screen fragment: it inflates the settings layout, binds its rows, and routes each row
 * tap to an activity, a font-size dialog, a cache clear or a logout. onActivityCreated runs
 * findViewById and then initView, so the preferences and views exist before the Handler and
 * listeners use them, and onResume relies on both. The cache size is summed on a background thread
 * over three cache directories and posted to the Handler as message 1 for display. Message 789
 * ends a cache clear by closing its progress dialog and measuring again. The weather switch and
 * font size are read from SharedPreferences, and the weather switch is also written back there.
 */
package com.eldero.custom.fragment;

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
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.base.jmportal.activity.AboutUs;
import com.eldero.android.base.jmportal.activity.Collection;
import com.eldero.android.base.jmportal.activity.MainSearch;
import com.eldero.android.base.jmportal.activity.ManagerBind;
import com.eldero.android.base.jmportal.activity.MessageCenter;
import com.eldero.android.base.jmportal.activity.ModifyPwd;
import com.eldero.android.base.jmportal.activity.Opinion;
import com.eldero.android.base.jmportal.activity.Square;
import com.eldero.android.base.jmportal.adapter.MyContentAdapter;
import com.eldero.android.base.jmportal.listener.JmportalOnClickListener;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.service.SettingService;
import com.eldero.model.service.UserService;
import com.eldero.util.Constants;
import com.eldero.util.FileUtils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 设置界面 对应Settings
 * 
 */
public class Settings extends Fragment implements View.OnClickListener {
	
	/**
	 * Set to the host activity in onActivityCreated and exposed statically, so it holds the host
	 * of the most recently created Settings instance.
	 */
	public static Activity activity;
	
	private RelativeLayout search, newscenter, square,
			collection, bind, clearcache, font_size,check,recover,
			modify_pwd, login_out,opinion;
	private TextView text_size;
	private TextView cache_size;
	private String result;
	/**
	 * Combined cache size in megabytes, as the display treats it; written by the measuring thread
	 * before message 1 is sent and read by the Handler.
	 */
	private double cacheLook;
	private SettingService settingService;
	private ProgressDialog progressDialog;
	private Intent intent;
	/**
	 * Created by the measuring thread before it posts message 1, so the Handler has a formatter
	 * when it shows the size; null until the first measurement runs.
	 */
	private DecimalFormat df;
	private Handler handler;
	/**
	 * Read from preferences in findViewById, each with a default of "0".
	 */
	private String newjsearch,newMessage;
	private SharedPreferences sharedPreferencess;
	private boolean isWeather;//天气开关
	private Button weather_btn;//天气开关
	private View root;
	
	/**
	 * Flips isWeather, swaps the button image to match, and commits the new value under
	 * "isWeather" so onResume can restore it. Both branches write the preference, so the stored
	 * value matches the image.
	 */
	private View.OnClickListener WeatherListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (isWeather) {
				weather_btn.setBackgroundResource(R.drawable.pushclose);
				isWeather = false;
				//保存下来
				sharedPreferencess.edit().putBoolean("isWeather", isWeather).commit();
			}else {
				weather_btn.setBackgroundResource(R.drawable.pushopen);
				isWeather = true;
				//保存下来
				sharedPreferencess.edit().putBoolean("isWeather", isWeather).commit();
			}
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,
			Bundle savedInstanceState) {
		
		root= inflater.inflate(R.layout.settings, null);
		return root;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		activity=getActivity();
		// findViewById must run first: initView attaches listeners to the views it looks up, and
		// onResume later reads sharedPreferencess.
		findViewById();
		initView();
	}
	
	/**
	 * 绑定控件ID
	 */
	public void findViewById(){
		// The weather switch uses the "Weimenhui" preferences file, while setSize reads a file
		// named "weimenhu".
		sharedPreferencess = getActivity().getSharedPreferences("Weimenhui", Context.MODE_PRIVATE);
		newjsearch = sharedPreferencess.getString("jsearch", "0");
		newMessage = sharedPreferencess.getString("newMessage", "0");
		//获取各控件
		search = (RelativeLayout)root.findViewById(R.id.search);
		newscenter = (RelativeLayout)root.findViewById(R.id.newscenter);
		square = (RelativeLayout)root.findViewById(R.id.square);
		collection = (RelativeLayout)root.findViewById(R.id.collection);
		bind = (RelativeLayout)root.findViewById(R.id.bind);
		clearcache = (RelativeLayout)root.findViewById(R.id.clearcache);
		recover = (RelativeLayout)root.findViewById(R.id.recover);
		font_size = (RelativeLayout)root.findViewById(R.id.size);
		check = (RelativeLayout)root.findViewById(R.id.check);
		modify_pwd = (RelativeLayout)root.findViewById(R.id.modify_pwd);
		login_out = (RelativeLayout)root.findViewById(R.id.login_out);
		opinion = (RelativeLayout)root.findViewById(R.id.opinion);
		weather_btn = (Button)root.findViewById(R.id.weather_btn);
		text_size = (TextView)root.findViewById(R.id.text_size);
		cache_size = (TextView)root.findViewById(R.id.cache_size);
		// The logout and password rows are hidden here, but initView still attaches their
		// listeners, so making them visible again is enough to make them work.
		login_out.setVisibility(View.GONE);
		modify_pwd.setVisibility(View.GONE);
		//控制新闻中心的显示和隐藏
		newscenter.setVisibility(View.VISIBLE);
		//控制应用广场的显示和隐藏
		square.setVisibility(View.GONE);
	}
	
	/**
	 * 初始化handler并设置各控件的点击监听
	 */
	@SuppressLint("HandlerLeak") public void initView(){
		
		settingService = new SettingService(handler);
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 789 ends a cache clear: the dialog opened by the clearcache click is closed and
				// the sizes are measured again, so the row shows the new total.
				if (msg.what == 789) {
					progressDialog.dismiss();
					initCacheSize();//默认显示缓存大小
				} else if (msg.what==1) {
					// Sizes of 1 or more show as MB, and smaller ones are multiplied by 1024 and
					// shown as KB. With the #,##0.00 pattern, 0.5 becomes 512.00KB and 1234.5
					// becomes 1,234.50MB.
					if (cacheLook >= 1) {
						result = df.format(cacheLook);
						cache_size.setText(result+"MB");
					} else {
						result = df.format(cacheLook*1024);
						cache_size.setText(result+"KB");
					}
				}
			}
		};
		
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
		weather_btn.setOnClickListener(WeatherListener);
		// The recover row is handled by JmportalOnClickListener with the "recover" action instead
		// of by this class's onClick switch.
		recover.setOnClickListener(new JmportalOnClickListener("recover", getActivity(), null));
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getActivity(),AboutUs.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				
			}
		});
	}
	
	/**
	 * Walks the directories off the UI thread and hands the result back through handler, so it
	 * must be called after initView has created the handler. Each directory is created if it is
	 * missing before getDirSize measures it.
	 */
	public void initCacheSize(){
		new Thread(){
			@Override
			public void run() {
				
				df = new DecimalFormat("#,##0.00");
				File one = new File(Constants.SYSTEM_HOMEPICPAHT);
				if (!one.exists()) {
					one.mkdirs();
				}
				double first = FileUtils.getDirSize(one);
				File two = new File(Constants.SYSTEM_ARTICLEPATH);
				if (!two.exists()) {
					two.mkdirs();
				}
				double second = FileUtils.getDirSize(two);
				File three = new File(Constants.SYSTEM_RESPICPATH);
				if (!three.exists()) {
					three.mkdirs();
				}
				double third = FileUtils.getDirSize(three);
				
				cacheLook = first+second+third;
				Message m = new Message();
				m.what = 1;
				handler.sendMessage(m);
			}
		}.start();
	}
	
	@Override
	public void onClick(View v) {
		
		// Every case that opens a screen uses the left push animation, except modify_pwd and
		// opinion, which use the default transition.
		switch (v.getId()) {
		case R.id.search:
			startActivity(new Intent(getActivity(), MainSearch.class));
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		// Logs out through UserService and then closes the host activity.
		case R.id.login_out:
			UserService userService = new UserService(getActivity());
			userService.loginOut();
			getActivity().finish();
			break;
		case R.id.modify_pwd:
			startActivity(new Intent(getActivity(), ModifyPwd.class));
			break;
		case R.id.bind:
			startActivity(new Intent(getActivity(), ManagerBind.class));
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.newscenter:
			startActivity(new Intent(getActivity(), MessageCenter.class));
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.square:
			// Opens the local square.html asset page, passing its title and URL as extras.
			intent = new Intent();
			intent.putExtra("title", "应用广场");
			intent.putExtra("url", "file:///android_asset/html/square.html");
			intent.setClass(getActivity(), Square.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.collection:
			startActivity(new Intent(getActivity(), Collection.class));
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.clearcache:
			// Kept in a field so the Handler can dismiss it when message 789 arrives.
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage("清空缓存中...");
			progressDialog.show();
			clearCache();
			break;
		case R.id.size:
			DialogInterface.OnClickListener fontListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					setSize(which);
				}
			};
			// The index of the item chosen in the dialog is passed to setSize.
			new SettingService().showFontSizeDialog(getActivity(), fontListener);
			break;
		case R.id.opinion:
			startActivity(new Intent(getActivity(), Opinion.class));
			break;
		}
	}
	
	/**
	 * 清理缓存
	 */
	private void clearCache() {
		
		// A new SettingService is built here with the handler initView created, so the ClearCache
		// task has the handler that shows message 789.
		settingService = new SettingService(handler);
		settingService.new ClearCache().execute();
	}
	
	/**
	 * 设置字体大小
	 * @param which
	 */
	public void setSize(int which) {
		
		// The stored font_pos wins; which is used only when the "weimenhu" file has no font_pos
		// entry. Positions 0 to 3 map from largest (22px) to smallest (15px), and any other value
		// leaves both the font and the label unchanged. font_size is static, so the choice reaches
		// every reader of that field.
		int pos = getActivity().getSharedPreferences("weimenhu", Context.MODE_PRIVATE).getInt("font_pos", which);
		switch (pos) {
		case 0:
			MyContentAdapter.font_size="22px";
			text_size.setText("超大字体");
			break;
		case 1:
			MyContentAdapter.font_size="19px";
			text_size.setText("大字体");
			break;
		case 2:
			MyContentAdapter.font_size="17px";
			text_size.setText("正常字体");
			break;
		case 3:
			MyContentAdapter.font_size="15px";
			text_size.setText("小字体");
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Re-measures the cache on each resume so the row reflects the current total. setSize(2)
		// shows the stored size, or normal size when none is stored.
		initCacheSize();
		setSize(2);
		//读取天气开关状态
		isWeather = sharedPreferencess.getBoolean("isWeather", true);
		if (isWeather) {
			weather_btn.setBackgroundResource(R.drawable.pushopen);
		}else {
			weather_btn.setBackgroundResource(R.drawable.pushclose);
		}
	}
	
	/**
	 * Back closes the host with a downward animation. False is returned for every key, so the
	 * event is never reported as consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        }
        return false;
    }
}
