/*
 * Builds the app's two shared alert dialogs on the given activity: an exit confirmation and a
 * disclaimer with a single OK button.
 */
package com.eldero.android.base.jmportal.activity.method;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.eldero.android.base.jmportal.activity.Splash;

/**
 * 公用对话框
 */
public class ShowDialog {
	private Activity activity;

	public ShowDialog(Activity activity) {
		this.activity = activity;
	}

	/** 退出确认 */
	public void getExitDialog() {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("确定要退出吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The Splash flag is reset before the activity finishes, so code reading
						// it afterwards sees it cleared.
						Splash.isOpen_aplication = false;
						activity.finish();
					}
				}).setNegativeButton("取消", null).show();
	}

	/** 免责声明 */
	public void getmianzeDialog() {
		new AlertDialog.Builder(activity).setTitle("免责声明")
				.setMessage("应用广场中的应用由第三方提供，其内容及使用产生的后果由提供方负责。")
				.setPositiveButton("确定", null).show();
	}
}
