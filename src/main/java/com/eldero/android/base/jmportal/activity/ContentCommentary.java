/*
 * Lets the user write a comment on one content item and send it to the server. onCreate wires the
 * screen in a fixed order: findView, then initView, then clickView. initView reads infoId and
 * resourceId from the launching Intent, and requestComment later puts both into the comment URL.
 * The send button first drops fast repeat taps and checks the network. It then starts an AsyncTask
 * that builds the URL on the UI thread, runs the GET in the background and reads the JSON reply
 * back on the UI thread. The close button, the back button and a successful send all finish with
 * result code 1 and the original Intent.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.view.ClicksNot;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.platform.utils.HttpUtil;
import com.eldero.platform.utils.NetStateUtil;
import com.eldero.util.IpAddressUtil;
import com.eldero.util.StringUtil;
import com.eldero.util.network.GetRequestUrl;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentCommentary extends Activity {
    private EditText conText;//评论的输入框
    /**
     * Trimmed comment text, captured in onPreExecute and used only to build the request URL.
     */
    private String context;//获取评论内容
    private Button back;//返回按钮
    private Button sendCommentary;//评论按钮
    private Button backCommentList;//关闭按钮
    private TextView change_text_num;//显示数字的TextView
    private CheckBox checkBox;//checkBox
    private EditText edt_userName;//可编辑的姓名的Edittext
    private String infoId;// 每条信息的唯一顺序信息识别码
    /**
     * Falls back to 1 when the launching Intent carries no resourceId extra.
     */
    private int resourceId;//资源id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_commentary);
        findView();
        initView();
        clickView();
    }

    @Override
    public void onResume() {
           super.onResume();
           MobclickAgent.onResume(this);
     }
      @Override
      public void onPause() {
           super.onPause();
           MobclickAgent.onPause(this);                                       
      }

    //查找控件
    public void findView() {
        back = (Button) findViewById(R.id.back);
        sendCommentary = (Button) findViewById(com.eldero.platform.android.R.id.btnSend);
        conText = (EditText) findViewById(com.eldero.platform.android.R.id.etEdit);
        backCommentList = (Button) findViewById(com.eldero.platform.android.R.id.btnClose);
        change_text_num = (TextView) findViewById(R.id.change_text_num);
        checkBox = (CheckBox) findViewById(R.id.check);
        edt_userName = (EditText) findViewById(R.id.user_name);
        // Checking the box locks the name field: it is disabled and cannot take focus by key or
        // touch. Unchecking unlocks it. The listener only reacts to changes, so the field's
        // starting state comes from the layout.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    edt_userName.setEnabled(false);
                    edt_userName.setFocusable(false);
                    edt_userName.setFocusableInTouchMode(false);
                }else{
                    edt_userName.setEnabled(true);
                    edt_userName.setFocusable(true);
                    edt_userName.setFocusableInTouchMode(true);
                }

            }
        });
    }

    public void initView() {
        infoId = getIntent().getStringExtra("infoId");//获取识别码
        resourceId = getIntent().getIntExtra("resourceId",1);
        // Length guard on the name field. temp holds the sequence handed to beforeTextChanged, and
        // afterTextChanged checks its length.
        edt_userName.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = edt_userName.getSelectionStart();
                selectionEnd = edt_userName.getSelectionEnd();
                // When temp is longer than 5 characters, the text from just before the cursor up
                // to the selection end is removed. The text is then written back and the cursor is
                // restored to the old start position.
                if (temp.length() > 5) {
                    s.delete(selectionStart - 1,selectionEnd);
                    int tempSelection = selectionStart;
                    // setText moves the cursor, which is why the start position is saved first and
                    // restored on the next line.
                    edt_userName.setText(s);
                    edt_userName.setSelection(tempSelection);
                }
            }
        });
    }


    public void clickView() {
        //发送评论点击事件
        sendCommentary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap for which ClicksNot.isFastDoubleClick returns true is dropped, so no
                // second request is started for it.
                if (!ClicksNot.isFastDoubleClick()) {
                    if (!NetStateUtil.isNetworkAvailable(ContentCommentary.this)) {
                        Toast.makeText(ContentCommentary.this, "网络不通，无法评论", Toast.LENGTH_SHORT).show();
                    } else {
                            requestComment();
                    }
                }
            }
        });
        //关闭评论页面点击事件
        backCommentList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same result code and Intent as the back button and a successful send.
                setResult(1, getIntent());
                finish();

            }
        });
        //评论页面返回按钮
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(1, getIntent());
                finish();

            }
        });

        // Live counter for the comment box. It shows how many characters remain or how many are
        // over the limit, and turns sending on or off.
        conText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                int num = 0;
                try {
                    // If calNum throws, num stays 0 and the counter shows 140 remaining.
                    num = StringUtil.calNum(str);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The calNum value is halved (integer division) before it is compared with 140.
                // Example: calNum 300 gives 150, so the label turns red with an excess of 10 and
                // send becomes unclickable. calNum 100 gives 50, so 90 remain.
                num = (int) (num / 2);
                if (num <= 140) {
                    sendCommentary.setClickable(true);
                    num = 140 - num;
                    change_text_num.setTextColor(Color.GRAY);
                    change_text_num.setText(String.valueOf("还可输入"
                            + (num) + "字"));
                } else {
                    // Making the button unclickable is what blocks sending while the text is over
                    // the limit; it is made clickable again once the count drops to 140 or less.
                    sendCommentary.setClickable(false);
                    num = num - 140;
                    change_text_num.setTextColor(Color.RED);
                    change_text_num.setText(String.valueOf("输入超出"
                            + (num) + "字"));
                }
            }
        });

    }


    public void requestComment() {
        // The URL is built in onPreExecute on the UI thread, where the EditText may be read. The
        // reply is kept in the json field, so the String that doInBackground returns is unused.
        new AsyncTask<String, Integer, String>() {
            String lookCommentaryUrl;
            String json;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                context = conText.getText().toString().trim();
                // With empty text only a dialog is shown. lookCommentaryUrl stays null, so
                // doInBackground skips the request, json stays null and onPostExecute does
                // nothing.
                if ("".equals(context)) {
                    new AlertDialog.Builder(ContentCommentary.this).setTitle("提示")
                            .setMessage("请填写评论内容")
                            .setPositiveButton("确定", null).show();
                } else {
                    String userIp = IpAddressUtil.getLocalIpAddress();//获取用户IP
                    System.out.println("用户ip=========>" + userIp);
                    try {
                        // The comment is URL-encoded as UTF-8 before it goes into the URL. If
                        // encoding throws, the URL stays null and no request is sent.
                        lookCommentaryUrl = GetRequestUrl.getInstance()
                                .addCommentaryUrl(infoId, resourceId, URLEncoder.encode(context,"UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    System.out.println("请求添加评论URL==============>" + lookCommentaryUrl);
                }
            }

            @Override
            protected String doInBackground(String... params) {
                if (lookCommentaryUrl != null && !"".equals(lookCommentaryUrl)) {
                    // The blocking HTTP GET runs off the main thread. Its body is stored for
                    // onPostExecute.
                    json = HttpUtil.getRequest(lookCommentaryUrl);
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    // Reply handling. If result is "true", autoaudit "true" shows success and
                    // autoaudit "false" shows pending review, and both cases finish with code 1.
                    // If result is "false", a failure toast is shown and the screen stays open. A
                    // missing key makes get throw a JSONException, which is caught here.
                    if (!"".equals(json)&&json != null) {
                        JSONObject jsonObject = new JSONObject(json);
                        if ("true".equals(jsonObject.get("result"))) {
                            if ("true".equals(jsonObject.get("autoaudit"))) {
                                Toast.makeText(ContentCommentary.this,"评论成功",Toast.LENGTH_LONG).show();
                            } else if ("false".equals(jsonObject.get("autoaudit"))) {
                                Toast.makeText(ContentCommentary.this,"评论待审核",Toast.LENGTH_LONG).show();
                            }
                            setResult(1, getIntent());
                            finish();
                        } else if ("false".equals(jsonObject.get("result"))) {
                            Toast.makeText(ContentCommentary.this,"评论失败",Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key finishes without calling setResult, unlike the two buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
