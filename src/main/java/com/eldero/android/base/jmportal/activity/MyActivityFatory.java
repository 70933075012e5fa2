/*
 * Hosts a single Infolist fragment and passes it the Bundle from the intent's "bundle" extra as
 * its arguments.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.eldero.android.base.jmportal.fragment.Infolist;
import com.eldero.android.base.zgsh.activity.R;

/**
 * 首页“更多”进入的资源信息列表，承载Infolist，参数为extra "bundle"
 */
public class MyActivityFatory extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.factory);
		// Only on a fresh start: after recreation the fragment manager restores the fragment
		// itself, and adding another would stack a duplicate.
		if (savedInstanceState == null) {
			Infolist infolist = new Infolist();
			infolist.setArguments(getIntent().getBundleExtra("bundle"));
			getSupportFragmentManager().beginTransaction().replace(R.id.fram, infolist).commit();
		}
	}
}
