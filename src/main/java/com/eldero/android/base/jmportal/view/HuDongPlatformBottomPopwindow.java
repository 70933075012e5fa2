/*
 * Bottom popup for letter attachments: getPopWin builds the window, showPopWin shows it at the
 * bottom of the activity, and a tap on a button dismisses it and starts the picker for the chosen
 * source with request codes 200 to 202. In mode two the album button is hidden and the system
 * button records audio; in any other mode the system button opens the camera. getPopWin must run
 * before showPopWin or onClick.
 */
package com.eldero.android.base.jmportal.view;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.eldero.android.base.zgsh.activity.R;

/**
 * 领导信箱上传附件的底部弹出窗口："three" 相册、拍照、取消；"two" 录音、取消
 */
public class HuDongPlatformBottomPopwindow implements View.OnClickListener {
	public static final int IMAGE_CODE = 200;
	public static final int CAPTURE_CODE = 201;
	public static final int TAKE_AUDIO_CODE = 202;
	private Activity activity;
	private String mode;
	private PopupWindow popupWindow;

	public HuDongPlatformBottomPopwindow(Activity activity, String mode) {
		this.activity = activity;
		this.mode = mode;
	}

	/** 创建弹出窗口：open_system 拍照或录音，open_location 相册（"two"时隐藏），cancle 取消 */
	public void getPopWin() {
		View view = activity.getLayoutInflater().inflate(R.layout.hudong_plat_bottom_popwin, null);
		view.findViewById(R.id.open_system).setOnClickListener(this);
		view.findViewById(R.id.open_location).setOnClickListener(this);
		view.findViewById(R.id.cancle).setOnClickListener(this);
		if ("two".equals(mode)) {
			view.findViewById(R.id.open_location).setVisibility(View.GONE);
		}
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
	}

	public void showPopWin() {
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/** 从选择界面返回后关闭弹出窗口 */
	public void changPopupWindow() {
		// Does nothing when the window was never built or is already closed.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Cancel has no branch below, so dismissing is all it does.
		popupWindow.dismiss();
		if (v.getId() == R.id.open_location) {
			Intent album = new Intent(Intent.ACTION_GET_CONTENT);
			// Any image type may be picked, and the result returns to the activity under
			// IMAGE_CODE.
			album.setType("image/*");
			activity.startActivityForResult(album, IMAGE_CODE);
		} else if (v.getId() == R.id.open_system) {
			if ("two".equals(mode)) {
				activity.startActivityForResult(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION), TAKE_AUDIO_CODE);
			} else {
				activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAPTURE_CODE);
			}
		}
	}
}
