/*
 * Shows a title bar and a WebView with JavaScript on; onCreate takes the "title" and "url" extras
 * and skips either one when it is empty. The right button is hidden, and right_btn_onClick does
 * nothing so subclasses can override it, as Square does.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.eldero.android.base.zgsh.activity.R;

public class SimpleHtmlActivity extends Activity {
    private TextView top_title;
    protected Button left_btn, right_btn;
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_html);
        findViewById();
        initView();
        // The header keeps its layout text when no title is passed.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            top_title.setText(title);
        }
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }


    public void findViewById() {
        right_btn = (Button) findViewById(R.id.right_btn);
        left_btn = (Button) findViewById(R.id.left_btn);
        // 8 is View.GONE.
        right_btn.setVisibility(8);
        top_title = (TextView) findViewById(R.id.top_title);
        webView = (WebView) findViewById(R.id.content_wv);
    }

    private void initView() {
        webView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Closes the page.
     */
    public void left_btn_onClick(View view) {
        finish();
    }

    public void right_btn_onClick(View view) {

    }

}
