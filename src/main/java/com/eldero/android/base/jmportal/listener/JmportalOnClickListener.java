/*
 * Single click handler whose behaviour is chosen by the action string given at construction:
 * backfinsh opens the sliding menu on a SlidingFragmentActivity or else closes the screen, right
 * opens the secondary menu, backfinshnotice sends the chosen push categories to JPush before
 * closing, and recover asks for confirmation before restoring the default columns. Any other
 * action does nothing.
 */
package com.eldero.android.base.jmportal.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.base.jmportal.fragment.MenuFragment;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.service.MessageCenterService;
import com.eldero.util.Refresh;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

/**
 * 公用点击事件，按action区分：
 * "backfinsh" 返回（首页中打开左侧菜单，其他界面关闭）；"right" 打开右侧菜单；
 * "backfinshnotice" 保存推送分类后返回；"recover" 恢复默认栏目
 */
public class JmportalOnClickListener implements View.OnClickListener {
	private String action;
	private Activity activity;

	public JmportalOnClickListener(String action, Activity activity, Object extra) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ("backfinsh".equals(action)) {
			if (activity instanceof SlidingFragmentActivity) {
				((SlidingFragmentActivity) activity).showMenu();
			} else {
				finish();
			}
		} else if ("right".equals(action)) {
			((SlidingFragmentActivity) activity).showSecondaryMenu();
		} else if ("backfinshnotice".equals(action)) {
			// The tags are the category set MessageCenterService builds for this context, sent
			// before the screen closes.
			JPushInterface.setAliasAndTags(activity, null, new MessageCenterService().getSortHashSet(activity));
			finish();
		} else if ("recover".equals(action)) {
			new AlertDialog.Builder(activity).setTitle("提示").setMessage("确定恢复默认栏目吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							recover();
						}
					}).setNegativeButton("取消", null).show();
		}
	}

	private void finish() {
		activity.finish();
		// Must follow finish() so the slide-right animation replaces the default exit transition.
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/** 恢复默认栏目：首页中直接重新请求菜单并显示，其他界面返回首页时由菜单重新请求 */
	private void recover() {
		// Set on both branches, before any menu request or screen change.
		Refresh.recoverHome = true;
		if (activity instanceof HomeActivity) {
			((MenuFragment) ((HomeActivity) activity).getSupportFragmentManager().findFragmentById(R.id.menu_fram))
					.reqHomeList();
			((HomeActivity) activity).showMenu();
		} else {
			Refresh.refreshHome = true;
			activity.finish();
		}
	}
}
