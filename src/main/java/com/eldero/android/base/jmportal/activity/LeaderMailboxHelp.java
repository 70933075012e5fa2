/*
 * Shows the leader mailbox help HTML in the inherited web view.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Bundle;
import android.view.View;

import com.eldero.android.base.zgsh.activity.R;

/**
 * 领导信箱使用帮助
 */
public class LeaderMailboxHelp extends SimpleHtmlActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Put into the intent before super.onCreate, so the extra is already present when the
		// superclass's onCreate runs.
		getIntent().putExtra("title", getString(R.string.help_guid));
		super.onCreate(savedInstanceState);
		left_btn.setVisibility(View.VISIBLE);
		webView.loadDataWithBaseURL(null, getString(R.string.leadermailbox_help_text), "text/html", "utf-8", null);
	}
}
