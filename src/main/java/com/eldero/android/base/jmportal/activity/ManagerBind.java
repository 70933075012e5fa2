/*
 * Lists Sina Weibo, Tencent Weibo and Renren with a label showing whether each is authorized, and
 * toggles authorization when a row is tapped. Both row drawing and taps go through
 * changeBindStatu, and the isOnitemClick flag picks its mode: when false it only relabels the row
 * being drawn, and when true it authorizes or removes the account. A finished authorization stores
 * its token in preferences and posts BIND_OK to the handler, which rebuilds the adapter so every
 * label is redrawn.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.eldero.platform.android.R;
import com.eldero.platform.component.activity.BaseActivity;

import java.util.HashMap;

public class ManagerBind extends BaseActivity {
	private ListView listView;
	private WeiboAdapter weiboAdapter;
	private Handler handler;
	/**
	 * Message code the authorization callback posts when it completes; the handler ignores any
	 * other value.
	 */
	private int BIND_OK = 0;
	/**
	 * A row tap sets this flag and changeBindStatu clears it, so the getView calls set off by
	 * notifyDataSetChanged only relabel rows instead of toggling accounts again.
	 */
	private boolean isOnitemClick;// 是否点击
	private Button backbutton;
	/**
	 * Label of the row most recently built in getView; changeBindStatu writes to it while that row
	 * is being drawn.
	 */
	private TextView bindTv;
	/**
	 * Token read by the latest changeBindStatu call; an empty value selects the "授权" label and any
	 * other value selects "取消授权".
	 */
	private String myToken;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_account);
		findView();
		initView();
	}

	private void findView() {
		listView = (ListView) findViewById(R.id.bindaccount_list);
		backbutton = (Button) findViewById(com.eldero.android.base.zgsh.activity.R.id.back);
		backbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView.setSelector(com.eldero.android.base.zgsh.activity.R.drawable.listview_item_select);
		// A cache color hint of 0 (transparent) stops the list from drawing a solid background
		// behind rows while scrolling.
		listView.setCacheColorHint(0);
	}

	private void initView() {
		weiboAdapter = new WeiboAdapter();
		listView.setAdapter(weiboAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				isOnitemClick = true;
				// 点击授权或者取消授权
				switch (position) {
				// Positions map to platforms in the same order getView draws them: 0 Sina, 1
				// Tencent, 2 Renren; any other position does nothing.
				case 0:
					changeBindStatu(SinaWeibo.NAME);// sina
					weiboAdapter.notifyDataSetChanged();
					break;
				case 1:
					changeBindStatu(TencentWeibo.NAME);// tencent
					weiboAdapter.notifyDataSetChanged();
					break;
				case 2:
					changeBindStatu(Renren.NAME);// renren
					weiboAdapter.notifyDataSetChanged();
					break;
				}
			}
		});

		// A BIND_OK from onComplete calls initView again, which installs a new adapter and
		// handler, so every row is redrawn from the stored tokens.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == BIND_OK) {
					initView();
				}
			}
		};
	}

	private void changeBindStatu(final String weiboName) {
		Platform platform = ShareSDK.getPlatform(ManagerBind.this, weiboName);
		String token = platform.getDb().getToken();
		myToken = token;
		// During a tap the token decides the action: no token starts authorization, and any token
		// signs the account out; outside a tap only the label changes.
		if (isOnitemClick) {
			if ("".equals(token) || token == null) {
				platform.authorize();
				// Only onComplete does work; an error or a cancel saves nothing and sends no
				// message, so the row keeps its current label.
				platform.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
					}

					@Override
					public void onComplete(Platform platform, int arg1,
							HashMap<String, Object> arg2) {
						String token = platform.getDb().getToken();
						String tokenSecret = platform.getDb().getTokenSecret();
						String expires_in = String.valueOf(platform.getDb().getExpiresIn());

						// Sina keeps token, expiry and bind time in the "sina" file, and Tencent
						// keeps token and secret in "qweibo"; Renren matches neither name test, so
						// nothing is written to preferences for it.
						if (weiboName.contains("Sina")) {
							SharedPreferences.Editor sina = getSharedPreferences("sina", MODE_PRIVATE).edit();
							sina.putString("sina_AccessToken", token);
							sina.putString("sina_expires_in", expires_in);
							sina.putLong("sina_bind_time", System.currentTimeMillis());
							sina.commit();
						} else if (weiboName.contains("Tencent")) {
							SharedPreferences.Editor tencent = getSharedPreferences("qweibo", MODE_PRIVATE).edit();
							tencent.putString("oauth_token", token);
							tencent.putString("oauth_token_secret", tokenSecret);
							tencent.commit();
						}

						Message message = new Message();
						message.what = BIND_OK;
						handler.sendMessage(message);
					}

					@Override
					public void onCancel(Platform platform, int action) {
					}
				});
			} else {
				// Unbinding removes the SDK account and clears the matching preferences file, so
				// every key saved at bind time goes with it.
				platform.removeAccount();
				if (platform.getName().contains("Sina")){
					getSharedPreferences("sina", MODE_PRIVATE).edit().clear().commit();
				}else if(platform.getName().contains("Tencent")){
					getSharedPreferences("qweibo", MODE_PRIVATE).edit().clear().commit();
				}
			}
			// Cleared here so the redraw that follows this tap only relabels rows.
			isOnitemClick = false;
		} else {
			if ("".equals(myToken)) {
				bindTv.setText("授权");
			} else {
				bindTv.setText("取消授权");
			}
		}
	}

	private class WeiboAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// There are 4 rows when any entry of R.array.weibos contains QQ空间 or qq空间, and 3
			// otherwise; for example, an array of Sina, Tencent and QQ空间 gives 4.
			String[] weibos = getResources().getStringArray(R.array.weibos);
			for (String weibo : weibos) {
				if (weibo.contains("QQ空间") || weibo.contains("qq空间")) {
					return 4;
				}
			}
			return 3;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View arg1, ViewGroup arg2) {
			// A fresh row is inflated for each position and bindTv is pointed at its label, so the
			// changeBindStatu call in each branch below labels this row.
			View view = LayoutInflater.from(ManagerBind.this).inflate(R.layout.bind_account_itemlist, null);
			TextView titleTv = (TextView) view.findViewById(R.id.account_name);
			bindTv = (TextView) view.findViewById(R.id.account_bind);
			ImageView imageView = (ImageView) view.findViewById(R.id.account_img);

			if (position == 0) {
				imageView.setImageDrawable(getResources().getDrawable(R.drawable.third_sina));
				titleTv.setText("新浪微博");
				changeBindStatu(SinaWeibo.NAME);
			} else if (position == 1) {
				imageView.setImageDrawable(getResources().getDrawable(R.drawable.third_qq));
				titleTv.setText("腾讯微博");
				changeBindStatu(TencentWeibo.NAME);
			} else if (position == 2) {
				imageView.setImageDrawable(getResources().getDrawable(R.drawable.third_renren));
				titleTv.setText("人人网");
				changeBindStatu(Renren.NAME);
			}
			return view;
		}
	}

	@Override
	protected void onResume() {
		// Redraws rows when the screen comes back, so labels match the token state after another
		// screen closes.
		weiboAdapter.notifyDataSetChanged();
		super.onResume();
	}
}
