/*
 * A Fragment that shows a paged list of posts for one category and lets the user upload new text,
 * pictures, audio or video. Category tabs come from RevelationService. The first category is
 * loaded and shown, and each later page of results is fetched with the page counter count. Results
 * come back through one Handler, and the refresh and more flags decide whether a page replaces the
 * list or is appended to it. A "my" mode (openWhichList) swaps to sortId 0 and enables long-press
 * deletion through a background HTTP call. Upload buttons launch capture or picker activities, and
 * onActivityResult forwards the chosen file, upType and top_text to the Revelation activity.
 */
package com.eldero.android.base.jmportal.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.base.jmportal.activity.Revelation;
import com.eldero.android.base.jmportal.activity.RevelationContent;
import com.eldero.android.base.jmportal.activity.method.CheckIsInstallSomeApp;
import com.eldero.android.base.jmportal.adapter.RevelationInfolistAdapter;
import com.eldero.android.base.jmportal.view.BottomPopwindow;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.dataparser.ParserRevelationList;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.RevelationListEntity;
import com.eldero.model.entity.RevelationSortsEntity;
import com.eldero.model.service.RevelationService;
import com.eldero.platform.component.view.PushRefreshListView;
import com.eldero.platform.component.view.PushRefreshListView.OnRefreshListener;
import com.eldero.platform.utils.HttpUtil;
import com.eldero.platform.utils.NetStateUtil;
import com.eldero.util.FileUtils;
import com.eldero.util.network.GetRequestUrl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on the upload buttons and their popup options. All other listeners are
 * anonymous classes set up in initView.
 */
public class RevelationInfolist extends Fragment implements OnClickListener {
	private View root;
	private Button back, my_revelation;
	private PushRefreshListView revelationlistview;
	private TextView title, audio_open_system, pic_open_system,
			pic_open_location, video_open_system, video_open_location,
			moreTv;
	private RadioGroup radioGroup;
	/**
	 * These three are public static, so they outlive this fragment instance and can be read by
	 * other classes. sortId is 0 while the "my" list is shown.
	 */
	public static int sortId;
	public static String revelationName;
	/**
	 * True while the user's own list is shown. It enables long-press deletion and makes the back
	 * button leave that mode instead of opening the menu.
	 */
	public static boolean openWhichList = false;
	private RevelationService revelationService;
	/**
	 * Set just before a list request so the what=456 handler knows whether the page it receives
	 * replaces the list.
	 */
	private boolean refresh;
	/**
	 * count is the 1-based page number sent with each list request. deletePosotion indexes
	 * revelationList for a pending delete. deadSortId holds the category to return to after "my"
	 * mode.
	 */
	private int count, deletePosotion, deadSortId;
	/**
	 * Set by clickMore so the next what=456 result is appended rather than replacing the list.
	 */
	private boolean more;
	/**
	 * upType is set by the upload buttons and forwarded to Revelation. contentFrom saves the
	 * category name while "my" mode is open.
	 */
	private String top_text, upType, contentFrom;
	private View footView;
	private ProgressBar morePro;
	private RelativeLayout relativeLayout;
	private LinearLayout revelation_bottom;
	private Handler handler;

	private RelativeLayout audio_popview, pic_popview, video_popview;
	private ImageView up_text, up_img, up_audio, up_video;

	private File file;
	private RevelationInfolistAdapter adapter;
	/**
	 * First visible row, saved in onPause and restored in onResume. A resultCode 33 return can
	 * also overwrite it.
	 */
	private int position;
	
	private ArrayList<RevelationSortsEntity> sortList = new ArrayList<RevelationSortsEntity>();
	private ArrayList<RevelationListEntity> revelationList = new ArrayList<RevelationListEntity>();
	private ArrayList<RevelationListEntity> revelationMoreList = new ArrayList<RevelationListEntity>();
	/**
	 * Cleared at the start of every onActivityResult. Each shown branch adds at most one file
	 * before forwarding it.
	 */
	private ArrayList<File> fileList = new ArrayList<File>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.revelation_infolist, null);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The order matters: initView's listeners and the later showView calls use moreTv, morePro
		// and footView, so preFootView must run before any list result arrives.
		findViewById();
		preFootView();
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restores the scroll position saved in onPause, and any popup left open is closed on
		// return.
		revelationlistview.setSelection(position);
		audio_popview.setVisibility(View.GONE);
		pic_popview.setVisibility(View.GONE);
		video_popview.setVisibility(View.GONE);
	}

	@Override
	public void onPause() {
		super.onPause();
		position = revelationlistview.getFirstVisiblePosition();
	}

	private void findViewById() {
		revelationlistview = (PushRefreshListView) root
				.findViewById(R.id.revelation_infolist);
		// A cache color hint of 0 is transparent, so the list does not paint a solid background
		// while scrolling.
		revelationlistview.setCacheColorHint(0);
		back = (Button) root.findViewById(R.id.back);
		title = (TextView) root.findViewById(R.id.title);
		radioGroup = (RadioGroup) root.findViewById(R.id.radioGroup);
		up_text = (ImageView) root.findViewById(R.id.revelation_up_text);
		up_img = (ImageView) root.findViewById(R.id.revelation_up_img);
		up_audio = (ImageView) root.findViewById(R.id.revelation_up_audio);
		up_video = (ImageView) root.findViewById(R.id.revelation_up_video);
		my_revelation = (Button) root.findViewById(R.id.my_revelation);
		relativeLayout = (RelativeLayout) root.findViewById(R.id.liner);
		revelation_bottom = (LinearLayout) root
				.findViewById(R.id.revelation_bottom);

		audio_popview = (RelativeLayout) root.findViewById(R.id.audio_popview);
		pic_popview = (RelativeLayout) root.findViewById(R.id.pic_popview);
		video_popview = (RelativeLayout) root.findViewById(R.id.video_popview);

		audio_open_system = (TextView) root
				.findViewById(R.id.audio_open_system);
		pic_open_system = (TextView) root.findViewById(R.id.pic_open_system);
		pic_open_location = (TextView) root
				.findViewById(R.id.pic_open_location);
		video_open_system = (TextView) root
				.findViewById(R.id.video_open_system);
		video_open_location = (TextView) root
				.findViewById(R.id.video_open_location);

		revelation_bottom = (LinearLayout) root
				.findViewById(R.id.revelation_bottom);

	}

	@SuppressLint("HandlerLeak")
	private void initView() {
		// Requires a Serializable "homeEntity" in the fragment arguments. Its name becomes the
		// title and is later passed on as top_text.
		HomeEntity homeEntity = (HomeEntity) this.getArguments().getSerializable("homeEntity");
		top_text = homeEntity.getVc_name();
		title.setText(top_text);

		// The handler is created on the main thread, so every branch below runs on the UI thread,
		// including messages posted from the delete thread.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 123) {
					// what=123 carries the category list. Its first entry becomes the current
					// category, and the tabs and first page are built only while the fragment is
					// still attached.
					sortList = (ArrayList<RevelationSortsEntity>) msg.obj;
					if (sortList.size() > 0 && sortList != null) {
						sortId = sortList.get(0).getId();
						revelationName = sortList.get(0).getGroupname();
						// A result can arrive after the fragment has been detached, and
						// getActivity() then returns null, so UI work is skipped.
						if (getActivity() != null) {
							initRadioGroup(sortList);
							showFirstView();
						}
					}
				} else if (msg.what == 456) {
					// what=456 carries one page of items. When refresh is set, the page replaces
					// revelationList; when more is set, it is appended by showMoreView. Each flag
					// is cleared after use.
					if (refresh) {
						revelationList = (ArrayList<RevelationListEntity>) msg.obj;
						revelationlistview.onRefreshComplete();
						if (getActivity() != null) {
							showView();
						}
						refresh = false;
					}
					if (more) {
						revelationMoreList = (ArrayList<RevelationListEntity>) msg.obj;
						if (getActivity() != null) {
							showMoreView();
						}
						more = false;
					}
				} else if (msg.what == 88) {
					// what=88 confirms a delete. The item at deletePosotion, recorded at the long
					// press, is removed locally without reloading the list.
					revelationList.remove(deletePosotion);
					adapter.notifyDataSetChanged();
					Toast.makeText(getActivity(), "删除成功", 0).show();
				} else if (msg.what == 99) {
					Toast.makeText(getActivity(), "删除失败,稍后再试试吧", 0).show();
				} else {
					Toast.makeText(getActivity(),
							getString(R.string.bad_net_warning), 0).show();
				}
				super.handleMessage(msg);
			};
		};

		// The service is given this handler, so its results come back as the messages above. The
		// category request starts at once, and the first page is requested only after what=123
		// arrives.
		revelationService = new RevelationService(handler);
		revelationService.new GetSortList().execute();
		
		revelationlistview.setonRefreshListener(onpullRefreshListener);
		revelationlistview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// List positions are one ahead of revelationList indexes. With 10 items, position
				// 11 gives 11 - 1 == 10, which is the "more" footer, so it loads the next page
				// instead of opening an item.
				if (revelationList.size() == position - 1) {
					moreTv.setVisibility(View.GONE);
					morePro.setVisibility(View.VISIBLE);
					clickMore();
				} else {// 跳转
					// Opens the detail screen with the whole list, the item index, the current
					// page count and sortId. Request code 3 is matched in onActivityResult.
					Intent intent = new Intent();
					intent.putExtra("revelationList", revelationList);
					intent.putExtra("position", position - 1);
					intent.putExtra("count", count);
					intent.putExtra("id", sortId);
					intent.setClass(getActivity(), RevelationContent.class);
					startActivityForResult(intent, 3);
				}
			}
		});
		revelationlistview
				.setOnItemLongClickListener(new OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> arg0,
							View arg1, int posotion, long arg3) {
						// Uses the same one-position offset as the item click handler.
						deletePosotion = posotion - 1;
						// Deletion is offered only in "my" mode, and an item whose audit value is
						// "1" is refused with an info dialog.
						if (openWhichList) {
							if ("1".equals(revelationList
									.get(deletePosotion).getAudit())) {
								new AlertDialog.Builder(getActivity())
										.setMessage("已审核信息不能被删除")
										.setPositiveButton("确定", null)
										.setTitle("提示").show();
							} else {
								new AlertDialog.Builder(getActivity())
										.setMessage("删除此条信息？")
										.setPositiveButton("确定",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// The URL is built on the UI thread from the item at
														// deletePosotion before the network thread starts.
														final String deleteUrl = GetRequestUrl
																.getInstance().deleteMyRevelationById(revelationList.get(deletePosotion).getId());
														// The HTTP call runs off the UI thread, and its
														// outcome is posted as 88 or 99 so the list is
														// changed on the main thread.
														new Thread(){
															public void run() {
																System.out.println("服务器返回删除url==============>"+deleteUrl);
																String deleteJson = HttpUtil.getRequest(deleteUrl);
																System.out.println("服务器返回删除json==============>"+deleteJson);
																// An empty reply, a reply without "result", or
																// unparsable JSON posts no message, so the user sees
																// nothing.
																if(!"".equals(deleteJson)){
																	try {
																		JSONObject jsonObject = new JSONObject(deleteJson);
																		if(!jsonObject.isNull("result")){
																			String deleteFlag = jsonObject.getString("result");
																			if("success".equals(deleteFlag)){
																				handler.sendEmptyMessage(88);
																			}else{
																				handler.sendEmptyMessage(99);
																			}
																		}
																	} catch (JSONException e) {
																	}
																}
															}
														}.start();
													}
												})
										.setNegativeButton("取消", null)
										.setTitle("提示").show();
							}
						}
						// Returns false, so the long press is reported as not consumed.
						return false;
					}
				});

		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaving "my" mode restores the header and bottom bar, puts back the category
				// saved when the mode was entered, and reloads page 1.
				if (openWhichList == true) {
					// 从我的微媒返回时恢复初始状态
					openWhichList = false;
					title.setText(top_text);
					back.setBackgroundResource(R.drawable.style_back);
					revelation_bottom.setVisibility(View.VISIBLE);
					relativeLayout.setVisibility(View.VISIBLE);
					my_revelation.setVisibility(View.VISIBLE);
					my_revelation.setText("我");// 我的微媒按钮
					sortId = deadSortId;
					revelationName = contentFrom;
					showFirstView();
				} else {
					// Outside "my" mode, the back button opens the side menu, but only when hosted
					// by HomeActivity.
					if (getActivity() instanceof HomeActivity) {
						HomeActivity homeActivity = (HomeActivity) getActivity();
						homeActivity.showMenu();
					}
				}
			}
		});

		my_revelation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				back.setBackgroundResource(R.drawable.style_revelation_back);
				title.setText("我的微媒");
				// Saves the current category so the back button can restore it, then hides the
				// upload UI and loads the list for sortId 0.
				contentFrom = revelationName;
				deadSortId = sortId;
				openWhichList = true;
				pic_popview.setVisibility(View.GONE);
				audio_popview.setVisibility(View.GONE);
				video_popview.setVisibility(View.GONE);
				revelation_bottom.setVisibility(View.GONE);
				relativeLayout.setVisibility(View.GONE);
				my_revelation.setVisibility(View.GONE);
				sortId = 0;
				revelationName = "我的微媒";
				showFirstView();
			}
		});
		up_text.setOnClickListener(this);
		up_img.setOnClickListener(this);
		up_audio.setOnClickListener(this);
		up_video.setOnClickListener(this);
		audio_open_system.setOnClickListener(this);
		pic_open_system.setOnClickListener(this);
		pic_open_location.setOnClickListener(this);
		video_open_system.setOnClickListener(this);
		video_open_location.setOnClickListener(this);
	}

	/**
	 * The service builds the radio buttons. The listener takes the checked button's view id as the
	 * new sortId, so those ids must be category ids, and it reloads from page 1.
	 */
	private void initRadioGroup(ArrayList<RevelationSortsEntity> sortList) {
		revelationService.initRadioGroup(radioGroup, getActivity(), sortList);
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton tb = (RadioButton) group.findViewById(checkedId);
				sortId = tb.getId();
				revelationName = String.valueOf(tb.getText());
				showFirstView();
			}
		});
	}

	/**
	 * Resets to page 1, shows the refreshing state and requests the page. Setting refresh after
	 * execute() is fine because the result is handled on this same main thread only after this
	 * method returns.
	 */
	private void showFirstView() {
		count = 1;
		revelationlistview.GoShuaXin();
		if (!NetStateUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), getString(R.string.bad_net_warning),
					0).show();
			revelationlistview.onRefreshComplete();
		} else {
			revelationService.new GetRevelationList(sortId, count).execute();
		}
		refresh = true;
	}

	/**
	 * Builds a new adapter over revelationList. On older Android a footer can be added only before
	 * setAdapter, so it is attached and removed around setAdapter, which lets it be added again
	 * below when more pages exist.
	 */
	private void showView() {
		adapter = new RevelationInfolistAdapter(getActivity(), revelationList);
		revelationlistview.addFooterView(footView);
		revelationlistview.setAdapter(adapter);
		revelationlistview.removeFooterView(footView);
		// 判断是否有更多按钮
		if (ParserRevelationList.haveMore && revelationList.size() > 0) {
			moreTv.setVisibility(View.VISIBLE);
			morePro.setVisibility(View.GONE);
			revelationlistview.addFooterView(footView);
		}
	}

	/**
	 * Appends the fetched page to the shared list, so the adapter, which holds revelationList,
	 * only needs a change notification.
	 */
	private void showMoreView() {
		revelationList.addAll(revelationMoreList);
		adapter.notifyDataSetChanged();
		revelationlistview.removeFooterView(footView);
		if (ParserRevelationList.haveMore && revelationList.size() > 0) {
			moreTv.setVisibility(View.VISIBLE);
			morePro.setVisibility(View.GONE);
			revelationlistview.addFooterView(footView);
			// clickMore disabled the footer while the request was in flight, so it is made
			// clickable again here.
			footView.setClickable(true);
		}
	}

	/**
	 * Used by pull-to-refresh. Unlike showFirstView, it enters the refreshing state only when
	 * online and clears refresh when offline.
	 */
	private void RefreshView() {
		count = 1;
		refresh = true;
		if (NetStateUtil.isNetworkAvailable(getActivity())) {
			revelationlistview.GoShuaXin();
			revelationService.new GetRevelationList(sortId, count).execute();
		} else {
			refresh = false;
			Toast.makeText(getActivity(), getString(R.string.bad_net_warning),
					0).show();
		}
	}

	/**
	 * Listview 底部显示
	 */
	private void preFootView() {
		// The footer is built once and reused. It is added and removed as pages load rather than
		// recreated.
		footView = LayoutInflater.from(getActivity()).inflate(R.layout.footview,
				null);
		morePro = (ProgressBar) footView
				.findViewById(R.id.foot_progressbarloading);
		moreTv = (TextView) footView.findViewById(R.id.footTV01);
		footView.setVisibility(View.VISIBLE);
		moreTv.setText("更多");
		footView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				moreTv.setVisibility(View.GONE);
				morePro.setVisibility(View.VISIBLE);
				clickMore();
			}
		});
	}

	/**
	 * Advances the page before requesting it, so after page 1 the next request asks for page 2.
	 * The footer is made unclickable so a second tap cannot request the same page twice, and when
	 * offline it is removed.
	 */
	private void clickMore() {
		if (NetStateUtil.isNetworkAvailable(getActivity())) {
			more = true;
			count++;
			footView.setClickable(false);
			revelationService.new GetRevelationList(sortId, count).execute();
		} else {
			Toast.makeText(getActivity(), getString(R.string.bad_net_warning),
					0).show();
			revelationlistview.removeFooterView(footView);
		}
	}

	private OnRefreshListener onpullRefreshListener = new OnRefreshListener() {
		@Override
		public void onRefresh() {
			RefreshView();
		}
	};

	@Override
	public void onClick(View v) {
		// Each upload button highlights its own icon and records upType. The text button opens
		// Revelation directly; the other three toggle their own popup and hide the other two.
		switch (v.getId()) {
		case R.id.revelation_up_text:
			up_text.setImageResource(R.drawable.revelation_text_checked);
			up_img.setImageResource(R.drawable.revelation_pic);
			up_audio.setImageResource(R.drawable.revelation_audio);
			up_video.setImageResource(R.drawable.revelation_video);
			upType = "image";
			Intent intent = new Intent();
			intent.setClass(getActivity(), Revelation.class);
			intent.putExtra("upType", upType);
			intent.putExtra("top_text", top_text);
			startActivity(intent);
			break;
		case R.id.revelation_up_img:
			up_text.setImageResource(R.drawable.revelation_text);
			up_img.setImageResource(R.drawable.revelation_pic_checked);
			up_audio.setImageResource(R.drawable.revelation_audio);
			up_video.setImageResource(R.drawable.revelation_video);
			upType = "audio";
			// isShown() decides the toggle, so a second tap on the same button closes its popup.
			if (pic_popview.isShown()) {
				pic_popview.setVisibility(View.GONE);
			} else {
				pic_popview.setVisibility(View.VISIBLE);
			}
			audio_popview.setVisibility(View.GONE);
			video_popview.setVisibility(View.GONE);
			break;
		case R.id.revelation_up_audio:
			up_text.setImageResource(R.drawable.revelation_text);
			up_img.setImageResource(R.drawable.revelation_pic);
			up_audio.setImageResource(R.drawable.revelation_audio_checked);
			up_video.setImageResource(R.drawable.revelation_video);
			upType = "audiopic";
			if (audio_popview.isShown()) {
				audio_popview.setVisibility(View.GONE);
			} else {
				audio_popview.setVisibility(View.VISIBLE);
			}
			pic_popview.setVisibility(View.GONE);
			video_popview.setVisibility(View.GONE);
			break;
		case R.id.revelation_up_video:
			up_text.setImageResource(R.drawable.revelation_text);
			up_img.setImageResource(R.drawable.revelation_pic);
			up_audio.setImageResource(R.drawable.revelation_audio);
			up_video.setImageResource(R.drawable.revelation_video_checked);
			upType = "videopic";
			if (video_popview.isShown()) {
				video_popview.setVisibility(View.GONE);
			} else {
				video_popview.setVisibility(View.VISIBLE);
			}
			audio_popview.setVisibility(View.GONE);
			pic_popview.setVisibility(View.GONE);
			break;
		case R.id.audio_open_system:// 从录音启动多媒体面板
			CheckIsInstallSomeApp isInstallck = new CheckIsInstallSomeApp();
			// Recording starts only if the sound recorder package is installed; otherwise a toast
			// is shown.
			boolean iszx = isInstallck.checkSomeApp(getActivity(),
					"com.android.soundrecorder");
			if (iszx) {
				Intent recordIntent = new Intent(Intent.ACTION_GET_CONTENT);
				recordIntent.setType("audio/amr");
				recordIntent.setClassName("com.android.soundrecorder",
						"com.android.soundrecorder.SoundRecorder");
				startActivityForResult(recordIntent, BottomPopwindow.TAKE_AUDIO_CODE);
			} else {
				Toast.makeText(getActivity(), "未检测到录音设备", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.pic_open_system:// 从系统启动多媒体
			Intent takephoto = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(takephoto, BottomPopwindow.CAPTURE_CODE);
			break;
		case R.id.pic_open_location:// 从相册启动多媒体面板
			Intent album = new Intent(Intent.ACTION_GET_CONTENT);
			album.setType("image/*");
			startActivityForResult(album, BottomPopwindow.IMAGE_CODE);
			break;
		case R.id.video_open_system:
			Intent takevideo = new Intent(
					MediaStore.ACTION_VIDEO_CAPTURE);
			// The capture app receives quality 1 plus the size and duration limits as given. The
			// result returns under TAKE_VIDEO_CODE.
			takevideo.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			takevideo.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 768000);
			takevideo.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 45000);
			startActivityForResult(takevideo, BottomPopwindow.TAKE_VIDEO_CODE);
			break;
		case R.id.video_open_location:// 从相册启动多媒体面板
			Intent taketv = new Intent(Intent.ACTION_GET_CONTENT);
			taketv.setType("video/*");
			// Wraps the video picker in a chooser with no title.
			Intent wrapperIntent = Intent.createChooser(taketv, null);
			startActivityForResult(wrapperIntent, BottomPopwindow.VIDEO_CODE);
			break;
		default:
			break;
		}
	}

	@SuppressLint("SdCardPath")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode 33 returns an updated list, page count and scroll position, whatever the
		// request code. Because it is not RESULT_OK (-1), the try block below does nothing further
		// for it.
		if(resultCode == 33 &&  data != null){
			ArrayList<RevelationListEntity> backList = (ArrayList<RevelationListEntity>) data.getSerializableExtra("infolist");
			count = data.getIntExtra("count",count);
			position = data.getIntExtra("position", 0);
			revelationList.clear();
			revelationList.addAll(backList);
			adapter.notifyDataSetChanged();
		}
		try {
			// Cleared first so each forwarded result carries only its own file.
			fileList.clear();
			if (resultCode == Activity.RESULT_OK) {
				// A picked image whose Uri is null still opens Revelation, with an empty fileList.
				if (requestCode == BottomPopwindow.IMAGE_CODE) {// 从相册选择图片返回
					Uri originalUri = data.getData();
					if(originalUri != null){
						file = FileUtils.changeTheUri2File(getActivity(), originalUri);
						fileList.add(file);
					}
					Intent intent = new Intent();
					intent.putExtra("fileList", fileList);
					intent.putExtra("upType", upType);
					intent.putExtra("top_text", top_text);
					intent.setClass(getActivity(), Revelation.class);
					startActivity(intent);
				} else {
					// Without EXTRA_OUTPUT, the camera returns a small bitmap under the "data"
					// extra. It is written as JPEG at quality 100 to one fixed path, which each
					// new capture overwrites.
					if (requestCode == BottomPopwindow.CAPTURE_CODE) {// 拍照返回
						if (resultCode == Activity.RESULT_OK) {
							Bundle bundle = data.getExtras();
							if (bundle != null) {
								Bitmap bitmap = (Bitmap) bundle.get("data");
								FileOutputStream fos = null;
								file = new File("/mnt/sdcard/Camera/");
								if (!file.exists()) {
									file.mkdirs();// 创建文件夹
								}
								String fileName = "/mnt/sdcard/Camera/" + "pic"
										+ ".jpg";
								try {
									fos = new FileOutputStream(fileName);
									// 把拍照得到的bitmap保存为jpg
									bitmap.compress(Bitmap.CompressFormat.JPEG, 100,fos);
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								} finally {
									try {
										fos.flush();
										fos.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
								fileList.add(new File(fileName));
							}
							Intent intent = new Intent();
							intent.putExtra("fileList", fileList);
							intent.putExtra("upType", upType);
							intent.putExtra("top_text", top_text);
							intent.setClass(getActivity(), Revelation.class);
							startActivity(intent);
							// These request-code checks are separate ifs rather than else-ifs, so
							// each handled branch returns to skip the rest.
							return;
						}
					}
					if (requestCode == BottomPopwindow.TAKE_VIDEO_CODE) {// 录制视频返回
						if (resultCode == Activity.RESULT_OK) {
							Uri originalUri = data.getData();
							file =FileUtils.changeTheUri2File(getActivity(), originalUri);
							fileList.add(file);
							Intent intent = new Intent();
							intent.putExtra("fileList", fileList);
							intent.putExtra("upType", upType);
							intent.putExtra("top_text", top_text);
							intent.setClass(getActivity(), Revelation.class);
							startActivity(intent);
							return;
						}
					}
					if (requestCode == BottomPopwindow.VIDEO_CODE) {// 从相册选择视频返回
						if (resultCode == Activity.RESULT_OK) {
							Uri originalUri = data.getData();
							file = FileUtils.changeTheUri2File(getActivity(), originalUri);
							fileList.add(file);
							Intent intent = new Intent();
							intent.putExtra("fileList", fileList);
							intent.putExtra("upType", upType);
							intent.putExtra("top_text", top_text);
							intent.setClass(getActivity(), Revelation.class);
							startActivity(intent);
							return;
						}
					}
					if (requestCode == BottomPopwindow.AUDIO_CODE) {// 选择音频返回
						if (resultCode == Activity.RESULT_OK) {
							Uri originalUri = data.getData();
							file = FileUtils.changeTheUri2File(getActivity(), originalUri);
							fileList.add(file);
							Intent intent = new Intent();
							intent.putExtra("fileList", fileList);
							intent.putExtra("upType", upType);
							intent.putExtra("top_text", top_text);
							intent.setClass(getActivity(), Revelation.class);
							startActivity(intent);
							return;
						}
					}
					if (requestCode == BottomPopwindow.TAKE_AUDIO_CODE) {// 录音返回
						if (resultCode == Activity.RESULT_OK) {
							Uri originalUri = data.getData();
							file = FileUtils.changeTheUri2File(getActivity(), originalUri);
							fileList.add(file);
							Intent intent = new Intent();
							intent.putExtra("fileList", fileList);
							intent.putExtra("upType", upType);
							intent.putExtra("top_text", top_text);
							intent.setClass(getActivity(), Revelation.class);
							startActivity(intent);
							return;
						}
					}
					/** 从微媒详情返回阅读更新position */
					if(requestCode == 3){
						if(resultCode == Activity.RESULT_OK){
							ArrayList<RevelationListEntity> backList = (ArrayList<RevelationListEntity>) data.getSerializableExtra("infolist");
							count = data.getIntExtra("count",count);
							int position = data.getIntExtra("position", 0);
							revelationList.clear();
							revelationList.addAll(backList);
							adapter.notifyDataSetChanged();
							revelationlistview.setSelection(position);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception while handling a result is printed and the result is dropped.
			e.printStackTrace();
		}
	}
}
