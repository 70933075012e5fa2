/*
 * Sends user feedback with an optional contact and shows the list of past feedback with replies.
 * One task type does both jobs: started with no arguments it only loads the list, and started with
 * the feedback text and contact it submits first and then loads the list. The list loads on start
 * only when the network is up, and a character counter under the text box follows every edit.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.zgsh.activity.R;
import com.eldero.platform.utils.HttpUtil;
import com.eldero.platform.utils.NetStateUtil;
import com.eldero.util.network.GetRequestUrl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 意见反馈：提交意见及联系方式，下方显示已提交的意见和回复
 */
public class Opinion extends Activity {
	private static final int MAX_SIZE = 200;// 意见最多字数
	private EditText et_opinion, et_phone;
	private TextView tv_opinionsize;
	private ListView listView;
	private ArrayList<HashMap<String, String>> opinionList = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opinion);
		et_opinion = (EditText) findViewById(R.id.et_opinion);
		et_phone = (EditText) findViewById(R.id.et_phone);
		tv_opinionsize = (TextView) findViewById(R.id.tv_opinionsize);
		listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(new SimpleAdapter(this, opinionList, R.layout.opinion_list_item,
				new String[] { "feedBack", "reply", "time" },
				new int[] { R.id.opinionlist_item_title, R.id.opinionlist_item_content, R.id.opinionlist_item_time }));
		// The counter reads length over limit, for example 37 typed characters show "37/200". It
		// counts the untrimmed text, while submission checks the trimmed length.
		tv_opinionsize.setText("0/" + MAX_SIZE);
		et_opinion.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				tv_opinionsize.setText(s.length() + "/" + MAX_SIZE);
			}
		});
		((Button) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		((Button) findViewById(R.id.btn_submit)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String content = et_opinion.getText().toString().trim();
				// Trimmed text is checked in the order empty, too long, no network, and the task
				// starts only when all three checks pass.
				if ("".equals(content)) {
					Toast.makeText(Opinion.this, "请填写意见内容", Toast.LENGTH_SHORT).show();
				} else if (content.length() > MAX_SIZE) {
					Toast.makeText(Opinion.this, "意见内容不能超过" + MAX_SIZE + "字", Toast.LENGTH_SHORT).show();
				} else if (!NetStateUtil.isNetworkAvailable(Opinion.this)) {
					Toast.makeText(Opinion.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
				} else {
					// Both values are trimmed. An empty contact is still passed, so the task
					// always sees two parameters on submit.
					new OpinionTask().execute(content, et_phone.getText().toString().trim());
				}
			}
		});
		if (NetStateUtil.isNetworkAvailable(this)) {
			new OpinionTask().execute();
		}
	}

	/**
	 * 无参数时读取意见列表；参数为(意见, 联系方式)时先提交再读取列表
	 */
	private class OpinionTask extends AsyncTask<String, Integer, String> {
		private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

		@Override
		protected String doInBackground(String... params) {
			// Stays null for a list-only load and when the submit request throws, which tells
			// onPostExecute to show no submit toast.
			String result = null;
			try {
				if (params.length == 2) {
					String json = HttpUtil.getRequest(GetRequestUrl.getInstance().responseOpinion(
							URLEncoder.encode(params[0], "UTF-8"), URLEncoder.encode(params[1], "UTF-8")));
					result = new JSONObject(json).optString("result");
				}
				// A failure in the submit step jumps past this, so the list comes back empty and
				// the shown rows are cleared.
				JSONArray array = new JSONArray(HttpUtil.getRequest(GetRequestUrl.getInstance().responseOpinionlist()));
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("feedBack", object.optString("feedBack"));
					map.put("reply", object.optString("reply"));
					map.put("time", object.optString("time"));
					list.add(map);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// Any result other than "success", including the empty string optString gives for a
			// missing field, counts as a failure. In that case the text box is kept so the user
			// can resend.
			if (result != null) {
				if ("success".equals(result)) {
					Toast.makeText(Opinion.this, "提交成功，感谢您的意见", Toast.LENGTH_SHORT).show();
					et_opinion.setText("");
				} else {
					Toast.makeText(Opinion.this, "提交失败", Toast.LENGTH_SHORT).show();
				}
			}
			opinionList.clear();
			opinionList.addAll(list);
			((SimpleAdapter) listView.getAdapter()).notifyDataSetChanged();
		}
	}
}
