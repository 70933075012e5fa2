/*
 * Lets the user pick message categories. The stored categories are shown at once, a request for
 * the current category list is sent, and when its answer arrives the parsed categories replace the
 * list. The category set is handed to JPush as tags both on opening and when back is pressed.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.eldero.android.base.jmportal.adapter.MessageCenterSeclectAdapter;
import com.eldero.android.base.jmportal.listener.JmportalOnClickListener;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.dataparser.ParserPushSorts;
import com.eldero.model.entity.PushSortsEntity;
import com.eldero.model.service.MessageCenterSelectService;
import com.eldero.model.service.MessageCenterService;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.utils.NetRequestListener;
import com.eldero.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class MessageCenterSelect extends BaseActivity {

	private ListView infolistview;

	private ArrayList<PushSortsEntity> sortslist;

	private String sorts;
	private Button back;

	private MessageCenterSelectService pushservice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagecenterselect);
		findViewById();
		prepareParams();
		showFirstView();
	}

	private void findViewById() {
		back = (Button) findViewById(R.id.back);
		infolistview = (ListView) findViewById(R.id.infolist);
	}

	private void prepareParams() {
		pushservice = new MessageCenterSelectService();
		back.setOnClickListener(new JmportalOnClickListener("backfinshnotice", MessageCenterSelect.this, null));
		// sorts is the stored category value sent with the category request.
		sorts = pushservice.getSort(MessageCenterSelect.this);
		MessageCenterService messageCenterService = new MessageCenterService();
		LinkedHashSet<String> sortset = messageCenterService.getSortHashSet(context);
		// Passes the current category set as JPush tags with a null alias, so only tags are given.
		JPushInterface.setAliasAndTags(MessageCenterSelect.this, null, sortset);
		pushservice.reqPushSorts(sorts, 1, netrequestlistener);
	}

	private void showFirstView() {
		// Shows what is already stored, so the list is filled before the network answer arrives.
		sortslist = pushservice.getSortValues(context);
		MessageCenterSeclectAdapter messagecenter = new MessageCenterSeclectAdapter(sortslist, MessageCenterSelect.this);
		infolistview.setAdapter(messagecenter);
	}

	NetRequestListener netrequestlistener = new NetRequestListener() {
		@Override
		public void onSuccess(Bundle data, int method) {
			String pushSortsValue = data.getString("json_data");
			// Responses equal to "outime" after StringUtil.requestResult are ignored, as are
			// methods other than 6; an answer for method 6 is parsed into storage by
			// ParserPushSorts and then re-read by showView.
			pushSortsValue = StringUtil.requestResult(pushSortsValue);
			System.out.println(pushSortsValue);
			if (!"outime".equals(pushSortsValue)) {
				switch (method) {
				case 6:
					ParserPushSorts.parserSorts(pushSortsValue, MessageCenterSelect.context);
					showView();
					break;
				}
			}
		}

		// Failures are ignored, so the stored list stays on screen.
		@Override
		public void onFail(Bundle data, int method) {
		}
	};

	private void showView() {
		sortslist = pushservice.getSortValues(context);
		MessageCenterSeclectAdapter messagecenter = new MessageCenterSeclectAdapter(sortslist, MessageCenterSelect.this);
		infolistview.setAdapter(messagecenter);

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Re-reads the category set as it stands after changes on this screen and sends it as
			// tags before finishing.
			MessageCenterService messageCenterService = new MessageCenterService();
			LinkedHashSet<String> sortset = messageCenterService.getSortHashSet(MessageCenterSelect.this);
			JPushInterface.setAliasAndTags(MessageCenterSelect.this, null, sortset);
			finish();
		}
		return false;
	}
}
