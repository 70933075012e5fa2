/*
 * Asks for a title keyword and hands it back to the calling screen as the "keyword" extra with
 * result code 35, then closes. An empty field only shows a toast, and the back button closes the
 * screen without setting a result.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.android.base.zgsh.activity.R;
import com.eldero.platform.component.activity.BaseActivity;

/**
 * 标题查询
 */
public class LeaderMailboxlistSearch extends BaseActivity {
	private Button back;
	private Button chaxun;

	private EditText et_searchcontent;// 查询内容

	private String keyword; // 查询内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadermailbox_list_search);
		findViewById();
		initView();
	}

	private void findViewById() {
		back = (Button) findViewById(R.id.back);
		chaxun = (Button) findViewById(R.id.chaxun);

		et_searchcontent = (EditText) findViewById(R.id.et_searchcontent);
	}

	private void initView() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LeaderMailboxlistSearch.this.finish();
			}
		});

		chaxun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keyword = et_searchcontent.getText().toString();
				// Only the exact empty string is rejected; input made only of spaces is returned
				// as is.
				if ("".equals(keyword)) {
					Toast.makeText(LeaderMailboxlistSearch.this, "标题不能为空！", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent();
					intent.putExtra("keyword", keyword);
					// The caller must compare against 35 to recognise this result; the keyword is
					// returned untrimmed.
					setResult(35, intent);
					LeaderMailboxlistSearch.this.finish();
				}
			}
		});
	}
}
