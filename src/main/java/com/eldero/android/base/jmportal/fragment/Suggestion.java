/*
 * Collects feedback text and submits it to a server. The submit button starts a background thread
 * that checks for empty input and network availability. It then builds a URL with
 * GetRequestUrl.responseUidea, fetches it with HttpUtil.getRequest and reads the "operate" field
 * of the JSON reply into flag. The thread reports each outcome as a message code to a handler on
 * the UI thread, which shows the matching toast.
 */
package com.eldero.android.base.jmportal.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.listener.JmportalOnClickListener;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.platform.utils.HttpUtil;
import com.eldero.platform.utils.NetStateUtil;
import com.eldero.util.network.GetRequestUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class Suggestion extends Fragment {

	private View root;
	private Handler handler;
	private ImageButton btn_back;
	private Button btn_ensure;
	private EditText et_suggest;
	private TextView tv_title;
	private String flag;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.suggestion, null);

		btn_back = (ImageButton) root.findViewById(R.id.btn_back);
		btn_ensure = (Button) root.findViewById(R.id.btn_ensure);
		et_suggest = (EditText) root.findViewById(R.id.et_suggest);
		tv_title = (TextView) root.findViewById(R.id.tv_title);

		initView();

		return root;
	}

	private void initView() {
		Bundle data = getArguments();
		// The arguments must carry "top_text" for the header.
		tv_title.setText(data.getString("top_text"));

		// Codes: 222 empty input, 333 no network, 111 reply parsed; only an "operate" value of
		// "success" counts as submitted.
		handler = new Handler() {

			public void handleMessage(Message msg) {
				
				
				if (msg.what == 222) {
					Toast.makeText(getActivity(), "您还没有输入内容", Toast.LENGTH_SHORT).show();
				}else if(msg.what == 333){
					Toast.makeText(getActivity(), getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
				}else if(msg.what == 111){
					if ("success".equals(flag)) {
						Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
				}
				
				super.handleMessage(msg);
			}
		};

		btn_back.setOnClickListener(new JmportalOnClickListener("backfinsh",
				getActivity(), null));
		btn_ensure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// The HTTP request runs off the main thread; results reach the UI only through the
				// handler.
				new Thread() {

					public void run() {
						Message msg = new Message();
						String content = et_suggest.getText().toString();

						// Only a fully empty string is rejected; whitespace-only text is
						// submitted.
						if ("".equals(content)) {
							msg.what = 222;
							handler.sendMessage(msg);
						} else {

							if (!NetStateUtil
									.isNetworkAvailable(getActivity())) {
								msg.what = 333;
								handler.sendMessage(msg);
							} else {
								String url = GetRequestUrl.getInstance()
										.responseUidea(content);
								String json = HttpUtil.getRequest(url);
								try {
									// An empty or null reply, or a JSONException, sends no
									// message, so no toast appears.
									if (!"".equals(json)&&json!=null) {

										JSONObject jsonObject = new JSONObject(
												json);
										// flag is written before the message is sent, so the
										// handler sees the new value when it handles 111.
										flag = jsonObject.getString("operate");
										msg.what = 111;
										handler.sendMessage(msg);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}

					};
				}.start();
			}
		});
	}

}
