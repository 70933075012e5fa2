/*
 * Shows the installed app's version name after a fixed label, closes with a right-slide animation
 * on Back, and hands an update check to McheckVersion when the check button is pressed.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldero.android.base.zgsh.activity.R;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.util.McheckVersion;

/**
 * 关于我们：显示版本号，可检查更新
 */
public class AboutUs extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		TextView vison = (TextView) findViewById(R.id.aboutvison);
		try {
			// If the package lookup fails, the text view keeps whatever the layout gave it, and
			// the exception is only printed.
			vison.setText(getString(R.string.banbenhao) + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		((Button) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				// Called after finish() so the exit uses the right-push animation pair instead of
				// the default transition.
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		((Button) findViewById(R.id.checkvison)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new McheckVersion(AboutUs.this).checkVersion("about");
			}
		});
	}
}
