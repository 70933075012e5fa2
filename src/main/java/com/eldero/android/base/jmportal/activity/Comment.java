/*
 * Posts the typed text as a comment through Tencent on the entry named by comment_id, which comes
 * from the intent. On error code 0 it toasts success and closes; any other code toasts a failure
 * and stays open.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.dataparser.ParserGuanFangWeibo;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.share.model.Tencent;
import com.umeng.analytics.MobclickAgent;

/**
 *@description 评论的Activity类
*/
public class Comment extends BaseActivity{

	private Button back;
	private Button comment;
	private EditText edittext;
	private String comment_id;
	/**
	 * Read from the intent with its own default of 0; only the value 1 skips posting.
	 */
	private int weibotype;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);
		findViewById();
		initView();
	}
	/**
	 * 友盟数据统计
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call so the analytics session covers the time this screen is
		// visible.
		MobclickAgent.onResume(this);
	}
	/**
	 * 友盟数据统计
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	private void findViewById() {
		back = (Button) findViewById(R.id.back);
		comment = (Button) findViewById(R.id.comment);
		edittext = (EditText) findViewById(R.id.comment_content);
	}

	private void initView() {
		prepareParams();
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Comment.this.finish();
			}
		});
		comment.setOnClickListener(commentclickListener);
	}
	
	private View.OnClickListener commentclickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Type 1 does nothing; every other value posts through Tencent.
			if(weibotype == 1){
				
			}else{
				Tencent tencent = new Tencent(Comment.this);
				String response;
				try {
					// Any exception is only printed, with no toast, and the screen stays open.
					response = tencent.comment(edittext.getText().toString(), comment_id);
					int errorCode = ParserGuanFangWeibo.getErrorCode(response);
					if(errorCode==0){
						Toast.makeText(Comment.this, "评论成功", Toast.LENGTH_SHORT).show();
						Comment.this.finish();
					}
					else
						Toast.makeText(Comment.this, "评论失败", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	private void prepareParams() {
		Intent intent = getIntent();		
		comment_id = intent.getStringExtra("comment_id");
		// The default is the field's current value, which is 0 at this point.
		weibotype = intent.getIntExtra("weibotype", weibotype);
	}
}
