/*
 * Each subclass stores itself in the shared static context when it is created and again when it is
 * resumed.
 */
package com.eldero.platform.component.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * 所有界面的基类：context 保存当前显示的Activity，供监听器和工具类弹出对话框使用
 */
public class BaseActivity extends Activity {

	public static Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set again on resume, so returning to an earlier activity makes it the current one again.
		context = this;
	}
}
