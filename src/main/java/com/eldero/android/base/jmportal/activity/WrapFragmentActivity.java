/*
 * Hosts one fragment chosen by the "fragment" extra. Only "Weathers" is recognized, and it opens
 * with isFromLogo set to true.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.eldero.android.base.jmportal.fragment.Weathers;
import com.eldero.android.base.zgsh.activity.R;

/**
 * 单独承载一个Fragment的界面，extra "fragment" 指定Fragment名称
 */
public class WrapFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment);
		// After recreation the fragment manager restores the fragment, so nothing is added again.
		if (savedInstanceState != null) {
			return;
		}
		Fragment fragment = null;
		Bundle args = new Bundle();
		if ("Weathers".equals(getIntent().getStringExtra("fragment"))) {
			fragment = new Weathers();
			args.putBoolean("isFromLogo", true);
		}
		// An unknown or missing name leaves the container empty.
		if (fragment != null) {
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
		}
	}
}
