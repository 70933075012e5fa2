/*
 * Shows a pull-to-refresh list of pushed messages filtered by the checked categories, with a
 * footer to load older pages, a tap to open an item and a long press to delete one. Each load
 * passes the one handler to PushService.getPushList. A list message either replaces the list
 * (first load, refresh, broadcast) or is appended when isMore is set, and code 123 only toggles
 * the empty-list placeholder. onResume registers the receiver and reloads, except on return from
 * an opened item; onPause unregisters it.
 */
package com.eldero.android.base.jmportal.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.MessageCenterAdapter;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.dataparser.ParserPushList;
import com.eldero.model.entity.PushListEntity;
import com.eldero.model.service.MessageCenterService;
import com.eldero.model.service.PushService;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.component.activity.PicBrowseActivity;
import com.eldero.platform.component.view.PushRefreshListView;
import com.eldero.platform.utils.NetStateUtil;

import java.util.ArrayList;

public class MessageCenter extends BaseActivity {
	private Button changelanmu;
	private Button btn_back;
	private PushRefreshListView infolistview;

	private ArrayList<PushListEntity> infolist;
	private ArrayList<PushListEntity> moreinfolist;
	private ImageView imageback;
	private TextView infocol;
	private TextView title;

	private MessageCenterAdapter messageadapter;

	private MessageCenterService pushsortservice;
	/**
	 * Category string sent with each request; a full reload sets it from the checked categories,
	 * and pull refresh and paging reuse it.
	 */
	private String sorts;
	private Handler handler;
	/**
	 * An item tap sets this so the onResume after returning from the opened screen skips the
	 * reload and keeps the list as it was; onResume clears it.
	 */
	private boolean isClickItem = false;// 点击事件触发标志;

	private TextView moreTv;
	/**
	 * Set once a paging request is made; the handler checks it to append instead of replace, then
	 * clears it.
	 */
	private boolean isMore = false;
	private ProgressBar morePro;
	/**
	 * Footer row holding the "more" text and a progress bar; it stays only while
	 * ParserPushList.havemore is 1 and the list is non-empty.
	 */
	private View footView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infolistnotice);

		findViewById();
		prepareParams();
		preFootView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver();
		if (isClickItem) {
			isClickItem = false;
		} else {
			ShowfirstView();
		}
	}

	@Override
	protected void onPause() {
		// Paired with the registration in onResume, so the receiver is registered only while the
		// screen is in the foreground.
		if (showPaoPao != null)
			unregisterReceiver(showPaoPao);
		super.onPause();
	}

	public void findViewById() {
		changelanmu = (Button) findViewById(R.id.changelanmu);
		changelanmu.setVisibility(View.GONE);
		btn_back = (Button) findViewById(R.id.btn_back);
		infolistview = (PushRefreshListView) findViewById(R.id.infolist);
		infolistview.setCacheColorHint(0);
		imageback = (ImageView) findViewById(R.id.collection_back);
		infocol = (TextView) findViewById(R.id.collection_back_text);
		title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.noticecenter));
	}

	@SuppressLint("HandlerLeak") private void prepareParams() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Code 123 carries no data: it shows the empty placeholder image and text when
				// infolist is empty and hides them otherwise.
				if (msg.what == 123) {
					if(infolist.size()>0){
						imageback.setVisibility(View.GONE);
						infocol.setVisibility(View.GONE);
					}else{
						imageback.setVisibility(View.VISIBLE);
						infocol.setVisibility(View.VISIBLE);
					}
					
				}else{
					if (isMore) {
						isMore = false;
						// Paging result: a non-empty page is appended and the footer goes back to
						// its text; an empty page, or havemore other than 1, removes the footer so
						// no further page is requested.
						moreinfolist = (ArrayList<PushListEntity>) msg.obj;
						if (moreinfolist.size() > 0) {
							infolist.addAll(moreinfolist);
							messageadapter.notifyDataSetChanged();
							if (ParserPushList.havemore == 1) {
								moreTv.setVisibility(View.VISIBLE);
								morePro.setVisibility(View.GONE);
							} else {
								infolistview.removeFooterView(footView);
							}
						} else {
							infolistview.removeFooterView(footView);
						}
					} else {
						// Full load: the received list replaces infolist and gets a new adapter.
						infolistview.onRefreshComplete();
						infolist = (ArrayList<PushListEntity>) msg.obj;
						messageadapter = new MessageCenterAdapter(context, infolist);
						// The footer is added before setAdapter so the list wraps the adapter in
						// one that supports footers, then removed at once; older Android versions
						// reject addFooterView after setAdapter.
						infolistview.addFooterView(footView);
						infolistview.setAdapter(messageadapter);
						infolistview.removeFooterView(footView);
						// Example: havemore 1 with 10 items keeps the footer; havemore 0 or an
						// empty list drops it and posts 123 to update the placeholder.
						if (ParserPushList.havemore == 1 && infolist.size() > 0) {
							moreTv.setVisibility(View.VISIBLE);
							morePro.setVisibility(View.GONE);
							infolistview.addFooterView(footView);
						} else {
							Message message=new Message();
							message.what=123;
							handler.sendMessage(message);
							infolistview.removeFooterView(footView);
						}
					}
				}
				
				super.handleMessage(msg);
			}
		};
		changelanmu.setOnClickListener(changelanmuclicklistener);
		infolistview.setOnItemClickListener(onitemclicklistener);
		infolistview.setOnItemLongClickListener(onItemLongclicklistener);
		infolistview.setonRefreshListener(onpullRefreshListener);
		pushsortservice = new MessageCenterService();

		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private View.OnClickListener changelanmuclicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(MessageCenter.this, MessageCenterSelect.class);
			MessageCenter.this.startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	};
	private AdapterView.OnItemClickListener onitemclicklistener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
			isClickItem = true;
			// Positions are offset by one because position 0 is not a data row, so tapping
			// position 3 reads infolist index 2.
			PushListEntity pushentity = infolist.get(position - 1);
			NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Cancels any notification posted under the id infoId.hashCode().
			nManager.cancel(pushentity.getInfoId().hashCode());
			// InfoType picks the viewer: 1 opens Content with the whole list and index, 2 and 3
			// hand the first URL from getImgUrls to an external player as video or audio, and 4
			// opens the picture browser at the first image; any other type does nothing.
			if (pushentity.getInfoType().equals("1")) {
				Intent pushIntent = new Intent(MessageCenter.this, Content.class);
				pushIntent.putExtra("from", "infoPushContent");
				pushIntent.putExtra("from_flag", "newsList");
				pushIntent.putExtra("pushInfolist", infolist);
				pushIntent.putExtra("positon", position - 1);
				pushIntent.putExtra("sorts", sorts);
				startActivity(pushIntent);
			} else if (pushentity.getInfoType().equals("2")) {
				Intent pushIntent = new Intent();
				pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				pushIntent.setAction(android.content.Intent.ACTION_VIEW);
				Uri uri = Uri.parse(pushentity.getImgUrls().get(0));
				pushIntent.setDataAndType(uri, "video/*");
				startActivity(pushIntent);
			} else if (pushentity.getInfoType().equals("3")) {
				Intent pushIntent = new Intent();
				pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				pushIntent.setAction(android.content.Intent.ACTION_VIEW);
				Uri uri = Uri.parse(pushentity.getImgUrls().get(0));
				pushIntent.setDataAndType(uri, "audio/*");
				startActivity(pushIntent);
			} else if (pushentity.getInfoType().equals("4")) {
				Intent pushIntent = new Intent(MessageCenter.this, PicBrowseActivity.class);
				pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				pushIntent.putStringArrayListExtra("pics", pushentity.getImgUrls());
				pushIntent.putExtra("curPos", 0);
				startActivity(pushIntent);
			}
		}
	};

	private AdapterView.OnItemLongClickListener onItemLongclicklistener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			// Same offset as a tap; the corrected index is what the delete dialog removes.
			final PushListEntity pushEntity = infolist.get(position - 1);
			getdeleteDialog(pushEntity, position - 1);
			return false;
		}
	};

	private void RefreshView() {
		if (NetStateUtil.isNetworkAvailable(this)) {
			infolistview.GoShuaXin();
			PushService push = new PushService();
			// Pull refresh reuses the current sorts and asks for 10 items with both middle
			// arguments empty, as a first load does; unlike ShowfirstView it does not re-read the
			// checked categories.
			push.getPushList(handler, sorts, "", "", 10);
		} else {
			// Duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText(this, getString(R.string.bad_net_warning), 0).show();
		}
	}

	private void ShowfirstView() {
		infolistview.GoShuaXin();
		if (!NetStateUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, getString(R.string.bad_net_warning), 0).show();
			// Ends the refresh animation started above, because no response will arrive to end it.
			infolistview.onRefreshComplete();
		} else {
			// Re-reads the checked categories each time, so category changes made elsewhere apply
			// on the next full reload.
			sorts = pushsortservice.getStrBySortIdIsChecked(this);
			PushService push = new PushService();
			push.getPushList(handler, sorts, "", "", 10);
		}
	}

	private PushRefreshListView.OnRefreshListener onpullRefreshListener = new PushRefreshListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			RefreshView();
		}
	};

	private void ShowMoreView() {
		PushService push = new PushService();
		// Asks for the next 10 items keyed on the infotime of the last loaded item; infolist is
		// non-empty here because the footer is only shown for a non-empty list.
		push.getPushList(handler, sorts, "", infolist.get(infolist.size() - 1).getInfotime(), 10);
		// Routes the next list message to the append branch of the handler.
		isMore = true;
	}

	private void preFootView() {
		footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
		morePro = (ProgressBar) footView.findViewById(R.id.foot_progressbarloading);
		moreTv = (TextView) footView.findViewById(R.id.footTV01);
		footView.setVisibility(View.VISIBLE);
		footView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Swaps the footer text for the progress bar until the page arrives; the handler
				// swaps them back.
				moreTv.setVisibility(View.GONE);
				morePro.setVisibility(View.VISIBLE);
				clickMore();
			}
		});
	}

	private void clickMore() {
		ShowMoreView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Returns false for every key, including back after finish() has been called.
		return false;
	}

	/**
	 * A broadcast with action com.eldero.intent.action.show.pop triggers a full reload while the
	 * receiver is registered.
	 */
	private BroadcastReceiver showPaoPao = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ShowfirstView();
		}
	};

	protected void getdeleteDialog(final PushListEntity pushEntity, final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(getString(R.string.delecolection));
		builder.setMessage(getString(R.string.dele_message) + pushEntity.getInfoTitle() + "?");
		builder.setPositiveButton(getString(com.eldero.platform.android.R.string.sure), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// position is already the infolist index because the caller removed the offset.
				// The list and adapter are updated first, then code 123 shows the placeholder if
				// the last item went, and the stored copy is deleted through the service.
				infolist.remove(position);
				messageadapter.notifyDataSetChanged();
				Message message=new Message();
				message.what=123;
				handler.sendMessage(message);
				// 本地删除
				pushsortservice.deletePushDetails(context, pushEntity.getInfoId());
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(getString(R.string.cancle), null);
		builder.create().show();
	}

	private void registerReceiver() {
		IntentFilter intentInfo = new IntentFilter("com.eldero.intent.action.show.pop");
		this.registerReceiver(showPaoPao, intentInfo);
	}
}
