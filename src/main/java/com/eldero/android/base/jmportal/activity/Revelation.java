/*
 * Submits a tip, with optional attached files, to the category held in RevelationInfolist.sortId.
 * The file list and a top caption arrive as intent extras, and the file names are listed under a
 * label chosen by upType. Submission runs in two steps on a background task: the text is posted
 * first, and only if that returns success are the files uploaded with the id from that reply. A
 * progress dialog covers the screen until the task ends, and the screen closes only on success.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.fragment.RevelationInfolist;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.platform.utils.HttpUtil;
import com.eldero.platform.utils.NetStateUtil;
import com.eldero.util.network.FileUpLoadHttpClient;
import com.eldero.util.network.GetRequestUrl;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 爆料提交：填写文字，附带选中的图片/音频/视频，提交到当前分类 RevelationInfolist.sortId
 * upType: "image" 纯文字, "audio" 图片, "audiopic" 音频, "videopic" 视频
 */
public class Revelation extends Activity {
	private EditText revelation_text;
	private ArrayList<File> fileList;
	private ProgressDialog progressDialog;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.revelation);
		fileList = (ArrayList<File>) getIntent().getSerializableExtra("fileList");
		// A missing extra means a text-only tip, and the empty list makes the task skip the upload
		// step.
		if (fileList == null) {
			fileList = new ArrayList<File>();
		}
		((TextView) findViewById(R.id.top_text)).setText(getIntent().getStringExtra("top_text"));
		revelation_text = (EditText) findViewById(R.id.revelation_text);
		TextView file_content = (TextView) findViewById(R.id.file_content);
		String upType = getIntent().getStringExtra("upType");
		// Any upType other than the three named, null included, gives an empty label; a file a.jpg
		// then shows as "：a.jpg".
		String kind = "audio".equals(upType) ? "图片" : "audiopic".equals(upType) ? "音频" : "videopic".equals(upType) ? "视频" : "";
		String names = "";
		for (File file : fileList) {
			names += kind + "：" + file.getName() + "\n";
		}
		file_content.setText(names);
		((Button) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		((Button) findViewById(R.id.submit)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String content = revelation_text.getText().toString().trim();
				if ("".equals(content)) {
					Toast.makeText(Revelation.this, "请填写爆料内容", Toast.LENGTH_SHORT).show();
				} else if (!NetStateUtil.isNetworkAvailable(Revelation.this)) {
					Toast.makeText(Revelation.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
				} else {
					// The dialog is indeterminate and not cancelable, so the user cannot fire a
					// second submit while one is running.
					progressDialog = ProgressDialog.show(Revelation.this, null, "正在提交，请稍候……", true, false);
					new SubmitTask().execute(content);
				}
			}
		});
	}

	/**
	 * 先提交文字得到爆料id，再按该id上传附件
	 */
	private class SubmitTask extends AsyncTask<String, Integer, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				JSONObject object = new JSONObject(HttpUtil.getRequest(GetRequestUrl.getInstance().submitRevelation(
						RevelationInfolist.sortId, params[0])));
				// A missing result field reads as an empty string and fails here, before any
				// upload.
				if (!"success".equals(object.optString("result"))) {
					return false;
				}
				if (fileList.size() > 0) {
					HashMap<String, String> map = new HashMap<String, String>();
					// getString throws if the reply has no id, and the catch turns that into a
					// failed submit.
					map.put("id", object.getString("id"));
					String result = FileUpLoadHttpClient.doPost(fileList.toArray(new File[fileList.size()]),
							GetRequestUrl.secondSurlHead + "/plugins/broke/upload.do", map);
					return "success".equals(result);
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean ok) {
			// Dismissed on both paths. On failure the screen stays open with the text kept for
			// another try.
			progressDialog.dismiss();
			if (ok) {
				Toast.makeText(Revelation.this, "提交成功，请等待审核", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(Revelation.this, "提交失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
