/*
 * Shows one HTML page in a WebView, either passed in directly or fetched for a chosen file. If
 * "from" is "chaxun", the "content" extra is rendered at once. Otherwise the serialized fileList
 * and a position are read, the service is asked for that file's content, and the string delivered
 * to the handler with arg1 333 is rendered. The back button returns position to the caller with
 * result code 333.
 */
package com.eldero.android.base.jmportal.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.HuDongPlatformFileEntity;
import com.eldero.model.service.HuDongPlatformService;

import java.util.ArrayList;

public class LeaderMailboxContent extends Activity {
	private WebView webView;
	private Button btn_back;
	private Handler handler;
	private String fromWhere;
	private String content;
	private ArrayList<HuDongPlatformFileEntity> fileList;//文件集合
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadermailbox_content);
		findViewById();
		prepareparm();

	}

	/**
	 * findviewbyid初始化控件
	 */
	private void findViewById() {
		webView = (WebView) findViewById(R.id.file_content);
		btn_back = (Button) findViewById(R.id.back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("position", position);
				// Result code 333 is what LeaderMailboxList.onActivityResult checks to restore its
				// scroll position. On the "chaxun" path position is still 0.
				setResult(333, intent);
				finish();
			}

		});
	}

	@SuppressLint("HandlerLeak")
	private void prepareparm() {
		Intent intent = getIntent();
		fromWhere = intent.getStringExtra("from");
		if ("chaxun".equals(fromWhere)) {
			content = intent.getStringExtra("content");
			webView.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
		} else {
			fileList = (ArrayList<HuDongPlatformFileEntity>) intent
					.getSerializableExtra("fileList");
			// Defaults to 0 when absent. It must be a valid index into fileList, or fileList.get
			// below throws.
			position = intent.getIntExtra("position", 0);
			handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					// Only arg1 333 carries content; msg.obj must be the HTML string.
					if (msg.arg1 == 333) {
						content = (String) msg.obj;
						webView.loadDataWithBaseURL("", content, "text/html",
								"utf-8", "");
					}
				}

			};
			HuDongPlatformService huDongPlatformService = new HuDongPlatformService(
					this, handler);
			// Needs a non-null fileList from the intent. The second argument "1" matches the value
			// the other screens pass to the service.
			huDongPlatformService.getFileContent(fileList.get(position)
					.getFileId(), "1");
		}
	}
}
