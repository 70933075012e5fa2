/*
 * Runs a keyword search through MainSearchService and shows the results in a paged list. A
 * search-button click clears the list and starts an asynchronous KeyWord task. The task answers
 * through the Handler, which reads the results from the static MainSearchService.arry rather than
 * from the message. The flags search and more tell the handler whether a reply belongs to a fresh
 * search or to a footer "load more" request. Tapping a row opens MainsearchContent with the whole
 * list and the page counter, and its result scrolls the list back to the article last viewed.
 */
package com.eldero.android.base.jmportal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.method.SearchWithVoice;
import com.eldero.android.base.jmportal.adapter.MainSearchAdapter;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.SearchEntity;
import com.eldero.model.service.MainSearchService;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.utils.NetStateUtil;

import java.util.ArrayList;

public class MainSearch extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListView listView;
	private MainSearchAdapter mainSearchAdapter;
	private Button backBtn, search_withvoice_btn;
	private EditText searchword;
	private TextView searchBtn;
	private ImageView imageback;
	private TextView textback;
	/**
	 * The adapter is bound to this one list object, which is only cleared and appended in place,
	 * so the adapter never has to be rebuilt.
	 */
	private ArrayList<SearchEntity> searchList = new ArrayList<SearchEntity>();
	private ArrayList<SearchEntity> searchListget;
	private MainSearchService mainsearchservice;
	private Handler handler;
	private RelativeLayout proRelLayout;
	private ProgressBar morePro;
	/**
	 * Marks which kind of request is pending; the handler reads the flag and resets it once the
	 * reply arrives.
	 */
	private boolean search;
	private boolean more;
	private String keyword = "";
	/**
	 * Page for a fresh search; nothing in this class changes it, so a new search always starts at
	 * page 1.
	 */
	private int nowpage = 1;
	/**
	 * Last page number requested: reset to 1 by each new search and raised by one for each
	 * load-more request.
	 */
	private int count = 1;
	private SharedPreferences sharedPreferencess;
	private String newVoice;
	private View footView;
	private TextView moreTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainsearch);
		findViewById();
		initView();
	}

	public void findViewById() {

		sharedPreferencess = getSharedPreferences("Weimenhui",
				MODE_PRIVATE);
		// Defaults to "0" when nothing is stored; only "1" or "2" keep the voice button visible.
		newVoice = sharedPreferencess.getString("newVoice", "0");
		backBtn = (Button) findViewById(R.id.searchback);
		searchBtn = (TextView) findViewById(R.id.searchBtn);
		search_withvoice_btn = (Button) findViewById(R.id.search_withvoice_btn);
		searchword = (EditText) findViewById(R.id.search_et);

		listView = (ListView) findViewById(R.id.mainsearchlist);
		proRelLayout = (RelativeLayout) findViewById(R.id.proRelLayout);
		imageback = (ImageView) findViewById(R.id.mainsearch_back);
		textback = (TextView) findViewById(R.id.mainsearch_back_text);
		mainsearchservice = new MainSearchService();
		if ("1".equals(newVoice) || "2".equals(newVoice)) {
			search_withvoice_btn.setVisibility(View.VISIBLE);
		} else {// 没有语音的不显示调用语音的Button
			search_withvoice_btn.setVisibility(View.GONE);
			// With the voice button gone, this gives the text a 20-pixel left inset.
			searchword.setPadding(20, 0, 0, 0);
		}

		// Must run before initView, which hides footView and attaches it to the list.
		preFootView();
	}

	@SuppressLint("HandlerLeak")
	public void initView() {
		mainSearchAdapter = new MainSearchAdapter(searchList, this);
		mainSearchAdapter.notifyDataSetChanged();
		footView.setVisibility(View.GONE);
		// The footer is attached before setAdapter because older platform versions reject
		// addFooterView after an adapter is set.
		listView.addFooterView(footView);
		listView.setAdapter(mainSearchAdapter);
		listView.setCacheColorHint(0);
		listView.setCacheColorHint(0);

		imageback.setVisibility(View.VISIBLE);
		textback.setVisibility(View.VISIBLE);
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Code 123 means results are ready in MainSearchService.arry; any other code takes
				// the failure branch below.
				if (msg.what == 123) {
					proRelLayout.setVisibility(View.GONE);
					searchListget = MainSearchService.arry;
					if (search) {
						if (searchListget.size() > 0) {
							imageback.setVisibility(View.INVISIBLE);
							textback.setVisibility(View.INVISIBLE);
							searchList.addAll(searchListget);
							// Setting the adapter again redraws the new results from the top of
							// the list.
							listView.setAdapter(mainSearchAdapter);

						} else {
							imageback.setVisibility(View.VISIBLE);
							textback.setVisibility(View.VISIBLE);
							footView.setVisibility(View.GONE);
							Toast.makeText(MainSearch.this, "未能检索到任何信息",
									Toast.LENGTH_SHORT).show();
						}
						search = false;
					}
					if (more) {
						if (searchListget.size() > 0) {
							searchList.addAll(searchListget);
							mainSearchAdapter.notifyDataSetChanged();
						} else {
							footView.setVisibility(View.GONE);
						}
						more = false;

					}
					searchBtn.setClickable(true);
					if (searchListget.size() > 0) {
						// The "more" footer appears only when the reply size is a multiple of 20:
						// 20 results show it, 13 results hide it.
						if (searchListget.size() % 20 == 0) {
							moreTv.setVisibility(View.VISIBLE);
							morePro.setVisibility(View.GONE);
							footView.setVisibility(View.VISIBLE);
							footView.setClickable(true);
						} else {
							footView.setVisibility(View.GONE);
						}
					}
				
				} else {
					// A failed load-more hides the footer but keeps the rows already loaded; a
					// failed fresh search hides the spinner and re-enables the search button.
					if (more) {
						footView.setVisibility(View.INVISIBLE);
						imageback.setVisibility(View.INVISIBLE);
						textback.setVisibility(View.INVISIBLE);
						Toast.makeText(MainSearch.this, "未能检索到任何信息",
								Toast.LENGTH_SHORT).show();
					} else {
						proRelLayout.setVisibility(View.GONE);
						imageback.setVisibility(View.VISIBLE);
						textback.setVisibility(View.VISIBLE);
						Toast.makeText(MainSearch.this, "未能检索到任何信息",
								Toast.LENGTH_SHORT).show();
						searchBtn.setClickable(true);
					}

				}
			}
		};

		backBtn.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		search_withvoice_btn.setOnClickListener(searchwithvoiceClickListener);
		listView.setOnItemClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchback:
			finish();
			break;
		case R.id.searchBtn:

			search = true; // search为true为第一次查询，为false为翻页查询
			if (NetStateUtil.isNetworkAvailable(this)) {
				count = 1; // 重置count，每次点击检索的都是初始的那一页
				keyword = searchword.getText().toString();
				if (!keyword.equals("")) {
					// Stays disabled until the handler answers, so two searches cannot overlap.
					searchBtn.setClickable(false);
					searchList.clear();

					footView.setVisibility(View.GONE);
					proRelLayout.setVisibility(View.VISIBLE);
					imageback.setVisibility(View.INVISIBLE);
					textback.setVisibility(View.INVISIBLE);
					// A fresh search sends the trimmed keyword with the first page number.
					mainsearchservice.new KeyWord(keyword.trim(), nowpage,
							handler).execute();
				} else {
					Toast.makeText(this, "关键字不能为空", Toast.LENGTH_SHORT).show();
					search = false;
				}
			} else {
				Toast.makeText(this, getString(R.string.bad_net_warning),
						Toast.LENGTH_SHORT).show();
				search = false;
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent();
		// The list and count go along so the detail screen can keep paging from the same place.
		intent.putExtra("infolist", searchList);
		intent.putExtra("positon", arg2);
		intent.putExtra("count", count);
		intent.putExtra("keyword", keyword);
		intent.setClass(MainSearch.this, MainsearchContent.class);
		startActivityForResult(intent, 3);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode) {
			// Falls back to row 0 if the detail screen sent no position.
			int position = data.getIntExtra("position", 0);
			listView.setSelection(position);
		}
	}

	private View.OnClickListener searchwithvoiceClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			new SearchWithVoice(MainSearch.this, searchword).showIatDialog();

		}
	};

	private void preFootView() {
		// Builds the footer once; a tap swaps its text for a spinner and asks for the next page.
		footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
		morePro = (ProgressBar) footView
				.findViewById(R.id.foot_progressbarloading);
		moreTv = (TextView) footView.findViewById(R.id.footTV01);
		footView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				moreTv.setVisibility(View.GONE);
				morePro.setVisibility(View.VISIBLE);
				clickMore();
			}
		});
	}

	/**
	 * 点击加载更多
	 */
	private void clickMore() {
		// The more flag blocks a second page request while one is still pending.
		if (NetStateUtil.isNetworkAvailable(this) && !more) {
			more = true;
			footView.setClickable(false);
			// Raised before the request, so after a fresh search (count 1) the first footer tap
			// asks for page 2.
			count += 1;
			mainsearchservice.new KeyWord(keyword, count, handler).execute();
		} else {
			Toast.makeText(this, getString(R.string.bad_net_warning),
					Toast.LENGTH_SHORT).show();
		}
	}

}
