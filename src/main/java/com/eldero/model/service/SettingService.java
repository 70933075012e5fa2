/*
 * Clears cached files and stores the font-size choice. deleteFiles empties a directory tree but
 * keeps the top directory itself; recoverHome and the ClearCache task both use it. ClearCache then
 * posts 789 to the Handler given at construction. The font choice is an index 0 to 3 into the
 * dialog's four labels, stored as font_pos in "weimenhu" before the caller's listener runs.
 */
package com.eldero.model.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;

import com.eldero.util.Constants;

import java.io.File;

/**
 * 设置服务：清除缓存、字体大小、恢复默认栏目
 */
public class SettingService {

	private Handler handler;

	public SettingService() {
		super();
	}

	public SettingService(Handler handler) {
		super();
		this.handler = handler;
	}

	/**
	 * 字体大小选择框，所选位置存为"weimenhu"中的font_pos后交给listener
	 */
	public void showFontSizeDialog(final Context context, final DialogInterface.OnClickListener listener) {
		// A default of 2 preselects the third label, the normal size, when nothing has been saved.
		int pos = context.getSharedPreferences("weimenhu", Context.MODE_PRIVATE).getInt("font_pos", 2);
		new AlertDialog.Builder(context).setTitle("字体大小")
				.setSingleChoiceItems(new String[]{"超大字体", "大字体", "正常字体", "小字体"}, pos,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Saved before listener.onClick so the listener can already read
								// the new font_pos.
								context.getSharedPreferences("weimenhu", Context.MODE_PRIVATE).edit()
										.putInt("font_pos", which).commit();
								listener.onClick(dialog, which);
								dialog.dismiss();
							}
						}).show();
	}

	/**
	 * 恢复默认栏目：栏目数据已清空，同时清除栏目图片缓存
	 */
	public void recoverHome() {
		// Runs on the calling thread, unlike ClearCache.
		deleteFiles(new File(Constants.SYSTEM_HOMEPICPAHT));
	}

	/**
	 * 删除目录下的文件
	 */
	private static void deleteFiles(File dir) {
		File[] files = dir.listFiles();
		// listFiles returns null for a missing path or a non-directory, which also ends the
		// recursion.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// Children are removed first because File.delete fails on a non-empty directory.
				deleteFiles(file);
			}
			file.delete();
		}
	}

	/**
	 * 清除缓存（栏目图片、文章、资源图片），完成后发送789
	 */
	public class ClearCache extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			deleteFiles(new File(Constants.SYSTEM_HOMEPICPAHT));
			deleteFiles(new File(Constants.SYSTEM_ARTICLEPATH));
			deleteFiles(new File(Constants.SYSTEM_RESPICPATH));
			return "success";
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the main thread after all three directories have been processed.
			handler.sendEmptyMessage(789);
			super.onPostExecute(result);
		}
	}
}
