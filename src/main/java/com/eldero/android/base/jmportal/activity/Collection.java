/*
 * Lists the saved collection entries page by page. A footer view loads the next page, a long-press
 * dialog deletes an entry, and a click opens CollectionContent with the whole list. Paging and the
 * empty-list hint are driven by messages to a Handler created in initView: 456 appends the next
 * page and 123 updates the hint after a delete. initView runs from onCreate and again from
 * onResume, which first clears the list and detaches the footer, so every return to the screen
 * reloads from page one.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.CollectionAdapter;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.CollectionEntity;
import com.eldero.model.service.CollectionService;
import com.eldero.platform.component.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class Collection extends BaseActivity {
	private ListView col_info_list;
	private CollectionService collectionService;
	private ArrayList<CollectionEntity> colArrayList;
	private CollectionAdapter collectionAdapter;
	private ImageView imageback;
	private TextView infocol;
	private ArrayList<CollectionEntity> colmoreArrayList;
	private Handler handler;
	/**
	 * nowpage stays 1 here and is only used for the first load; count is the number of pages
	 * requested so far and is reset to 1 by initView.
	 */
	private int nowpage = 1;
	private int count = 1;
	private Button backbtn;
	private View footView;
	private TextView moreTv;
	private ProgressBar morePro;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection);
		findViewById();
		initView();
	}

	private void findViewById() {
		col_info_list = (ListView) findViewById(R.id.collection_list);
		collectionService = new CollectionService();
		imageback = (ImageView) findViewById(R.id.collection_back);
		infocol = (TextView) findViewById(R.id.collection_back_text);
		backbtn = (Button) findViewById(R.id.btn_back);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initView() {
		count=1;
		preFootView();
		// Created on the UI thread, so messages are handled there after the current event returns
		// rather than inside sendMessage.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// 123: 删除后刷新空列表提示  456: 加载下一页
				if (msg.what == 123) {
					if (colArrayList.size() > 0) {
						imageback.setVisibility(View.GONE);
						infocol.setVisibility(View.GONE);
					} else {
						imageback.setVisibility(View.VISIBLE);
						infocol.setVisibility(View.VISIBLE);
					}
				}else if(msg.what==456){
					// Requests page number count; for example, after one footer click count is 2
					// and the results are appended after the first page.
					colmoreArrayList=collectionService.getCollections(0, count);
					if(colmoreArrayList.size()>0){
						colArrayList.addAll(colmoreArrayList);
						collectionAdapter.notifyDataSetChanged();
						// A page whose size is a multiple of 20 may have more behind it, so the
						// footer shows its text again; a shorter or empty page removes the footer,
						// which ends paging.
						if(colmoreArrayList.size()%20==0){
							moreTv.setVisibility(View.VISIBLE);
							morePro.setVisibility(View.GONE);
							col_info_list.addFooterView(footView);
						}else{
							col_info_list.removeFooterView(footView);
						}
					}else{
						col_info_list.removeFooterView(footView);
					}
				}
				super.handleMessage(msg);
			}

		};
		col_info_list.setCacheColorHint(0);
		colArrayList = new ArrayList<CollectionEntity>();
		colmoreArrayList= new ArrayList<CollectionEntity>();
		colArrayList = collectionService.getCollections(0, nowpage);
		if (colArrayList.size() > 0) {
			collectionAdapter = new CollectionAdapter(this, colArrayList);
			// The footer is attached before setAdapter and then removed, because older Android
			// versions only accept footers on a list that had one before its adapter was set; this
			// lets it be added again later.
			col_info_list.addFooterView(footView);
			col_info_list.setAdapter(collectionAdapter);
			col_info_list.removeFooterView(footView);
			// Same rule as for later pages: 20 or 40 entries keep the footer, while 13 removes it.
			if(colArrayList.size() % 20 == 0){
				moreTv.setVisibility(View.VISIBLE);
				morePro.setVisibility(View.GONE);
				col_info_list.addFooterView(footView);
			}else{
				col_info_list.removeFooterView(footView);
			}
			imageback.setVisibility(View.GONE);
			infocol.setVisibility(View.GONE);
		} else {
			imageback.setVisibility(View.VISIBLE);
			infocol.setVisibility(View.VISIBLE);
		}
		col_info_list.setOnItemLongClickListener(onItemLongClickListener);
		col_info_list.setOnItemClickListener(onitemClickListener);
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The detail screen may send back a position, which scrolls the list there; a missing
		// extra scrolls to the top.
		if (RESULT_OK == resultCode) {
			int position = data.getIntExtra("position", 0);
			col_info_list.setSelection(position);
		}
	}

	private AdapterView.OnItemClickListener onitemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent detailIntent = new Intent();
			// The detail screen gets the full loaded list, the clicked index under the key
			// positon, and the page count, with request code 3.
			detailIntent.putExtra("colinfolist", colArrayList);
			detailIntent.putExtra("positon", position);
			detailIntent.putExtra("count", count);
			detailIntent.setClass(Collection.this, CollectionContent.class);
			startActivityForResult(detailIntent, 3);
		}
	};
	
	private void preFootView(){
		footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
		morePro = (ProgressBar)footView.findViewById(R.id.foot_progressbarloading);
		moreTv = (TextView)footView.findViewById(R.id.footTV01);
		footView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Shows the progress bar in place of the text while the next page is requested.
				moreTv.setVisibility(View.GONE);
				morePro.setVisibility(View.VISIBLE);
				clickMore();
			}
		});
	}
	private void clickMore(){
		count=count+1;
		Message more = new Message();
		more.what=456;
		handler.sendMessage(more);
	}

	private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {

		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			CollectionEntity colInfo = colArrayList.get(position);
			getdeleteDialog(colInfo, position);
			// Returns false, so the long press is not reported as consumed.
			return false;
		}
	};

	protected void getdeleteDialog(final CollectionEntity collectionEntity,
			final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.delecolection));
		builder.setMessage(getString(R.string.dele_collention)
				+ collectionEntity.getVc_infotitle() + "?");
		builder.setPositiveButton(getString(com.eldero.platform.android.R.string.sure),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// The entry is removed from the list and the adapter before the service
						// delete, using the position captured when the dialog opened; message 123
						// then shows the empty hint if this was the last entry.
						colArrayList.remove(position);
						collectionAdapter.notifyDataSetChanged();
						Message message = new Message();
						message.what = 123;
						handler.sendMessage(message);
						collectionService.delCollection(collectionEntity
								.getI_id() + "");

						dialog.dismiss();
					}
				});
		builder.setNegativeButton(getString(R.string.cancle), null);
		builder.create().show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The footer is detached and the list emptied before initView rebuilds both, so the reload
		// starts from a fresh first page.
		col_info_list.removeFooterView(footView);
		colArrayList.clear();
		initView();
		MobclickAgent.onResume(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity; every key returns false, leaving the event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	/**
	 * Asks for confirmation before finishing this activity.
	 */
	protected void getExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.sysexit_title));
		builder.setMessage(getString(R.string.sysexit_message));
		builder.setPositiveButton(getString(com.eldero.platform.android.R.string.sure),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						Collection.this.finish();
					}
				});
		builder.setNegativeButton(getString(R.string.cancle), null);
		builder.create().show();
	}

}
