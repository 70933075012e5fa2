/*
 * Opens the same web page screen as SimpleHtmlActivity, shows the left button, and exposes a
 * SquareInterfaceMethods object to the page's JavaScript under the global name "methods". The
 * right button opens the dialog from ShowDialog, and back finishes the screen.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.eldero.android.base.jmportal.activity.method.ShowDialog;
import com.eldero.android.base.jmportal.activity.method.SquareInterfaceMethods;

public class Square extends SimpleHtmlActivity {

    @Override
    public void right_btn_onClick(View view) {
        ShowDialog dialog = new ShowDialog(this);
        dialog.getmianzeDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        left_btn.setVisibility(View.VISIBLE);
        SquareInterfaceMethods interfaceMethods = new SquareInterfaceMethods(this);
        // JavaScript is already enabled by the parent's initView, which runs in super.onCreate.
        webView.addJavascriptInterface(interfaceMethods,"methods");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Returns false for every key, after finishing on back.
        return false;
    }
}
