/*
 * Subclass that only forwards its inflation constructor to the platform's refresh list view.
 */
package com.eldero.android.base.jmportal.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新列表，同平台的PushRefreshListView
 */
public class PushRefreshListView extends com.eldero.platform.component.view.PushRefreshListView {

	public PushRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
