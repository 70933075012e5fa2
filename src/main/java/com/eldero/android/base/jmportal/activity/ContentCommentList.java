/*
 * Shows the paged list of comments for the item named by the "infoId" and "resourceId" intent
 * extras, and lets the user like a comment. requestCommentary fetches a page in the background,
 * and parserCommentary appends the entries to infolist and posts message 123. The handler then
 * binds or refreshes the adapter, moves the max_id cursor to the last comment and shows or hides
 * the "load more" footer. Clicking the footer bumps pageNum, sets isMore and fetches again. A like
 * click stores the row's comment id in commentid before requestPraise runs, and on success the
 * list entry is replaced with a liked copy.
 */
package com.eldero.android.base.jmportal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.view.ClicksNot;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.CommentaryEntity;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.component.view.PushRefreshListView;
import com.eldero.platform.utils.HttpUtil;
import com.eldero.platform.utils.NetStateUtil;
import com.eldero.platform.utils.TimeConvert;
import com.eldero.util.network.GetRequestUrl;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetching, parsing, paging and liking state all live in the fields below and are shared between
 * the background tasks, the handler and the list rows.
 */
public class ContentCommentList extends BaseActivity implements OnClickListener{
	private Button back ;
	private Button comment;
	private TextView comlist_num;
	private ArrayList<CommentaryEntity> infolist ;
	private commentListAdapter listAdapter;
	private PushRefreshListView infoListView;
	private String infoId;
	private int resourceId;
	private Handler handler;
	private View footView;
	private ProgressBar morePro ;
	private TextView moreTv;
	private int pageNum = 1 ;
	private boolean isMore = false;
	/**
	 * max_id is the paging cursor sent with each request: "0" fetches from the start, and later it
	 * holds the id of the last loaded comment. pageSize stays a String because it is passed
	 * straight into the request URL.
	 */
	private String max_id = "0" , pageSize ="15";
	private String isHaveNext;
	private String commentNum; //评论总数量
	/**
	 * viewsNum and praise are overwritten by every getView call, so they point at the widgets of
	 * the most recently built row, not necessarily the row that was clicked.
	 */
	private TextView viewsNum;
	private ImageView praise;
	/**
	 * praiseNum is shared scratch space: getView sets it for each row it draws, and requestPraise
	 * sets it from the clicked entry before incrementing.
	 */
	private int praiseNum = 0 ;
	private String commentid = "0";
	private String islike;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.infolist=new ArrayList<CommentaryEntity>();
		setContentView(R.layout.content_comment_list);
		// Views must be looked up before the footer and listeners are set up, and initView comes
		// last because the request it starts and its handler use infoListView and footView.
		findView();
		preFootView();
		clickView();
		pageNum = 1;
		pageSize = "15";
		initView();
	}
	
	@Override  //统计分析
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
    
	 @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        
    }
	private void findView(){
		back = (Button) this.findViewById(R.id.back_iv);
		comment = (Button) this.findViewById(R.id.comment_iv);
		comlist_num = (TextView) this.findViewById(R.id.comlist_num);
		infoListView = (PushRefreshListView)this.findViewById(R.id.infolist_listview);
	}
	private void clickView(){
		back.setOnClickListener(this);
		comment.setOnClickListener(this);
	}
	
	//初始化信息列表
	@SuppressLint("HandlerLeak")
	private void initView(){
		isMore = false;
		 /*判断网络是否可用*/
		 if(!NetStateUtil.isNetworkAvailable(ContentCommentList.this)){
			 Toast.makeText(ContentCommentList.this, "网络不通，无法查看评论", Toast.LENGTH_SHORT).show();
		 }else{
			 // The request starts before the handler below is assigned. This is fine because
			 // onPostExecute runs on the main thread only after this method, and onCreate, have
			 // returned.
			 requestCommentary();
		 }
		
		handler=new Handler(){
			public void handleMessage(Message msg) {
			if(msg.what==123){
				 // On the first page the adapter is created around infolist. On later pages the
				 // same list has grown in place, so a notify is enough.
				 if (isMore) {
					 listAdapter.notifyDataSetChanged();
				 }else {
					listAdapter = new commentListAdapter(infolist);
					infoListView.setAdapter(listAdapter);
				}
				 if(!"0".equals(infolist.size())){
					 // The id of the last loaded comment becomes the cursor for the next page
					 // request.
					 max_id = infolist.get(infolist.size()-1).getCommentid();
					 System.out.println("max_id+++====>"+max_id);
				 }
				 
				 // More pages exist while the total exceeds the rows requested so far. For
				 // example, with commentNum "40" and pageSize 15: pageNum 2 gives 40 > 30, so
				 // there is a next page; pageNum 3 gives 40 > 45, which is false.
				 if(Integer.parseInt(commentNum) > Integer.parseInt(pageSize)*pageNum){
						isHaveNext = "true";
				 }
				 if("true".equals(isHaveNext)&&NetStateUtil.isNetworkAvailable(ContentCommentList.this)){
						// parserCommentary removed the footer just before posting, so it is only
						// added back when another page is available and the network is up.
						infoListView.addFooterView(footView);
				 }else {
						infoListView.removeFooterView(footView);
				 }
				 comlist_num.setText("("+ commentNum+")");
				 // Turns the footer from its loading state (spinner) back to its text state,
				 // undoing what the footer click did.
				 moreTv.setVisibility(View.VISIBLE);
				 morePro.setVisibility(View.INVISIBLE);
			}else{
				 comlist_num.setText("(0)");
			 }
			};
		};
	}

	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.back_iv:
			// 返回
			setResult(1, getIntent());
			finish();
			break;
		case R.id.comment_iv:
			// 跳转到发表评论页面
			intent = new Intent(ContentCommentList.this ,ContentCommentary.class);
			intent.putExtra("infoId", infoId);
			intent.putExtra("resourceId", resourceId);
			// Request code 15 is not checked when the result comes back; only the result code
			// matters.
			startActivityForResult(intent, 15);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		default:
			break;
		}
		
	}
	
	/**加载更多布局
	*/
	
	private void preFootView(){
		// One footer view is inflated once and reused, so addFooterView and removeFooterView
		// always act on this same instance.
		footView = LayoutInflater.from(ContentCommentList.this).inflate(R.layout.footview, null);
		morePro = (ProgressBar) footView.findViewById(R.id.foot_progressbarloading);
		moreTv = (TextView) footView.findViewById(R.id.footTV01);
		footView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(!NetStateUtil.isNetworkAvailable(ContentCommentList.this)){
					 Toast.makeText(ContentCommentList.this, "网络不通，无法请求更多评论", Toast.LENGTH_SHORT).show();
					 // The footer is dropped when offline, so the user cannot keep retrying from
					 // it until the next successful page load adds it back.
					 infoListView.removeFooterView(footView);
				}else{
					//网络可用，把下一页信息取出来,
					pageNum++;
					isMore = true ;
					moreTv.setVisibility(View.INVISIBLE);
					morePro.setVisibility(View.VISIBLE);
					requestCommentary();
				}
			}
		});
	}      
	
	public void requestCommentary(){
		new AsyncTask<String, Integer, String>(){
			String jsonback;
			String lookCommentaryUrl;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				infoId = getIntent().getStringExtra("infoId");
				// If the extra is missing, resourceId defaults to 1.
				resourceId = getIntent().getIntExtra("resourceId", 1);
			};

			@Override
			protected String doInBackground(String... params) {
				
				lookCommentaryUrl = GetRequestUrl.getInstance().getCommentListUrl(infoId, resourceId,max_id,pageSize);
				System.out.println("查看评论地址==========>"+lookCommentaryUrl);
				// The body is kept in jsonback and also returned, so result and jsonback hold the
				// same string in onPostExecute.
				jsonback = HttpUtil.getRequest(lookCommentaryUrl);
				
				return jsonback;
			}
			@Override
			protected void onPostExecute(String result) {
				// "".equals(null) is false, so a null response is caught by the second test. On an
				// empty or null response, nothing changes.
				if(!"".equals(result)&&result!=null){
				  if(!"".equals(jsonback.trim())&&jsonback.trim()!=null){
						parserCommentary(jsonback);
					}else{
						// A body that is only whitespace removes the footer and skips parsing.
						infoListView.removeFooterView(footView);
				    }
				}
				
			}
			
		}.execute();
	}
	
	public ArrayList<CommentaryEntity>parserCommentary(String json){
		try {
			JSONObject jsonObject = new JSONObject(json);
			// "number" is the total comment count, not the size of this page. The handler compares
			// it against the rows requested so far.
			commentNum = jsonObject.getString("number");
			JSONArray jsonArray = jsonObject.getJSONArray("infolist");
			if(jsonArray!=null&&jsonArray.length()>0){
				for(int i = 0 ;i<jsonArray.length();i++){
					CommentaryEntity commentaryEntity = new CommentaryEntity();
					JSONObject itemobject = new JSONObject(jsonArray.get(i).toString());
					commentaryEntity.setClientType(itemobject.getString("clientType"));
					// "infotime" is read as a numeric string, converted to a long and formatted
					// for display.
					commentaryEntity.setInfotime(TimeConvert.format2Date(Long.valueOf(itemobject.getString("infotime"))));
					commentaryEntity.setContext(itemobject.getString("context"));
					commentaryEntity.setCommentid(itemobject.getString("commentid"));
					commentaryEntity.setLikenum(itemobject.getString("likenum"));
					commentaryEntity.setIslike(itemobject.getString("islike"));
					infolist.add(commentaryEntity);
				}
				// The footer is removed first. The handler re-adds it only if more pages remain.
				infoListView.removeFooterView(footView);
				Message msg = new Message();
				msg.what = 123 ;
				handler.sendMessage(msg);
			}else{
				// An empty page posts no message, so the count label and the footer state are left
				// as they were, apart from the footer being removed.
				infoListView.removeFooterView(footView);
			}
		} catch (JSONException e) {
			// If parsing fails partway, the entries already appended stay in infolist, but no
			// message is sent to refresh the list.
			e.printStackTrace();
		}
		return infolist;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 from the compose screen means a comment was posted. The list is reloaded
		// from the start by resetting the cursor.
		if(resultCode == 1){
			//刷新评论列表
			max_id = "0";
			requestCommentary();
			// Clearing after starting the request is fine: the new results are appended in
			// onPostExecute, which runs on this thread only after this method returns.
			infolist.clear();
			listAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(1, getIntent());
			finish();
		}
		// Returns false for every key, including back after finishing.
		return false;
	}
	
	public void requestPraise(final int position){
		new AsyncTask<String, Integer, String>(){
			String praiseUrl;
			String json,results ;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				System.out.println("commentid===111111==="+commentid);
				// The URL is built on the main thread from the commentid field, which
				// PraiseListener sets just before calling this method.
				praiseUrl = GetRequestUrl.getInstance().getPraiseUrl(commentid);
				System.out.println("请求添加点赞URL==============>"+praiseUrl); 
			};

			@Override
			protected String doInBackground(String... params) {
				
				if(!"".equals(praiseUrl)){
					json = HttpUtil.getRequest(praiseUrl);
				}
				// The response is passed on through the json field, not through the return value.
				return null;
			}
			@Override
			protected void onPostExecute(String result) {
				try {
					if(!"".equals(json) && json != null){
					   JSONObject jObject = new JSONObject(json);
					   results = jObject.getString("result");
					   System.out.println("results==="+results);
					   if("true".equals(results)){
						  // An empty like count counts as 0. For example, a count of "" becomes 0
						  // and then 1 after this like, while "41" becomes 42.
						  praiseNum = Integer.parseInt(TextUtils.isEmpty(infolist.get(position).getLikenum())?"0":infolist.get(position).getLikenum());
	            		  praiseNum++;
	            		  
	            		  // The entry is replaced with a copy marked "yes" and given the new
	            		  // count. When the adapter rebuilds the row, it then shows the liked
	            		  // state.
	            		  CommentaryEntity ce =new CommentaryEntity();
	            		  ce.setClientType(infolist.get(position).getClientType());
	            		  ce.setCommentid(infolist.get(position).getCommentid());
	            		  ce.setContext(infolist.get(position).getContext());
	            		  ce.setInfotime(infolist.get(position).getInfotime());
	            		  ce.setIslike("yes");
	            		  ce.setLikenum(praiseNum + "");
	            		  infolist.set(position, ce);
	            		  praise.setClickable(false);
	            		  praise.setImageDrawable(getResources().getDrawable(R.drawable.article_praise_press));
						  Toast.makeText(ContentCommentList.this, "点赞成功", Toast.LENGTH_SHORT).show();
					   }else if("false".equals(results)){
						  Toast.makeText(ContentCommentList.this, "点赞失败", Toast.LENGTH_SHORT).show();
					   }
                       // Display rule shared with getView: 0 hides the count, 1 to 9999 show the
                       // number, and 10000 or more shows "9999+".
                       if(praiseNum == 0){
						   viewsNum.setVisibility(View.GONE);
					   }else if (praiseNum<10000) {
						  viewsNum.setVisibility(View.VISIBLE);
						  viewsNum.setText(praiseNum+"");
					   }else if(praiseNum > 9999){
						  viewsNum.setVisibility(View.VISIBLE);
						  viewsNum.setText("9999+");
					   }
                       listAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
		}.execute();
	}
	
	/**
	 * A variant without a position: it only increments praiseNum and updates viewsNum, and leaves
	 * infolist and the adapter untouched.
	 */
	public void requestPraise(){
		new AsyncTask<String, Integer, String>(){
			String praiseUrl;
			String json,results ;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				praiseUrl = GetRequestUrl.getInstance().getPraiseUrl(commentid);
				System.out.println("请求添加点赞URL==============>"+praiseUrl); 
			};

			@Override
			protected String doInBackground(String... params) {
				
				if(!"".equals(praiseUrl)){
					json = HttpUtil.getRequest(praiseUrl);
				}
				return null;
			}
			@Override
			protected void onPostExecute(String result) {
				try {
					if(!"".equals(json) && json != null){
					   JSONObject jObject = new JSONObject(json);
					   results = jObject.getString("result");
					   System.out.println("results==="+results);
					   if("true".equals(results)){
						  praiseNum++;
						  Toast.makeText(ContentCommentList.this, "点赞成功", Toast.LENGTH_SHORT).show();
					   }else if("false".equals(results)){
						  Toast.makeText(ContentCommentList.this, "点赞失败", Toast.LENGTH_SHORT).show();
					   }
                       if(praiseNum == 0){
						   viewsNum.setVisibility(View.GONE);
					   }else if (praiseNum<10000) {
						  viewsNum.setVisibility(View.VISIBLE);
						  viewsNum.setText(praiseNum+"");
					   }else if(praiseNum > 9999){
						  viewsNum.setVisibility(View.VISIBLE);
						  viewsNum.setText("9999+");
					   }
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
		}.execute();
	}
	
	 /**
	  * Keeps a reference to the list it is given. With the activity's infolist, appends and clears
	  * show up after notifyDataSetChanged.
	  */
	 public class commentListAdapter extends BaseAdapter{
		 private ArrayList<CommentaryEntity> infolist;
		 
		public commentListAdapter(ArrayList<CommentaryEntity> infolist) {
			this.infolist = infolist;
		}

		@Override
		public int getCount() {
			return infolist.size();
		}

		@Override
		public Object getItem(int position) {
			return infolist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			 
			// A new row is inflated on every call, and convertView is not reused.
			View view = LayoutInflater.from(ContentCommentList.this).inflate(R.layout.content_comment_list_item, null);
			TextView userName  = (TextView) view.findViewById(R.id.user_name);
			TextView commentTime  = (TextView) view.findViewById(R.id.comment_time);
			TextView userContent  =  (TextView) view.findViewById(R.id.user_content);
		    viewsNum = (TextView) view.findViewById(R.id.praise_num);
			praise = (ImageView) view.findViewById(R.id.praise);
			
			// Client type "1" and "2" pick a label. Any other value leaves the layout's default
			// text.
			if("1".equals(infolist.get(position).getClientType())){
				userName.setText("来自Android客户端");
			}else if("2".equals(infolist.get(position).getClientType())){
				userName.setText("来自iOS客户端");
			}
			commentTime.setText(infolist.get(position).getInfotime());
			userContent.setText(infolist.get(position).getContext());
			// The like count must be a numeric string here. Unlike requestPraise, an empty value
			// is not mapped to 0.
			praiseNum = Integer.parseInt(infolist.get(position).getLikenum());
			islike = infolist.get(position).getIslike();
			if(praiseNum == 0){
				viewsNum.setVisibility(View.GONE);
			}else if (praiseNum<10000) {
				viewsNum.setVisibility(View.VISIBLE);
				viewsNum.setText(infolist.get(position).getLikenum());
			}else if(praiseNum > 9999){
				viewsNum.setVisibility(View.VISIBLE);
				viewsNum.setText("9999+");
			}
			
			// The listener captures this row's position so the click can look up the matching
			// entry in infolist.
			praise.setOnClickListener(new PraiseListener(position));
			// "yes" shows the pressed icon and disables clicks, and "no" enables them. Other
			// values keep the layout's defaults.
			if(islike.equals("yes")){
				praise.setClickable(false);
				praise.setImageDrawable(getResources().getDrawable(R.drawable.article_praise_press));
			}else if(islike.equals("no")){
				praise.setClickable(true);
				praise.setImageDrawable(getResources().getDrawable(R.drawable.article_praise));
			}
			return view;
		}
		 
		 
	 }
	 
	 /**
	  * Handles a like click for one row. It records the row's comment id in the shared commentid
	  * field, then sends the like request unless the click comes too soon after the last one or
	  * the network is down.
	  */
	 private class PraiseListener implements OnClickListener {
			private int position;

			PraiseListener(int position) {
				this.position = position;
			}
			@Override
			public void onClick(View arg0) {
				// commentid is assigned even when the click is then ignored, so it always holds
				// the id of the last row clicked.
				commentid = infolist.get(position).getCommentid();
				if(!ClicksNot.isFastDoubleClick()){  //防止短时间内多次点击
					/*判断网络是否可用*/
					if(!NetStateUtil.isNetworkAvailable(ContentCommentList.this)){
						Toast.makeText(ContentCommentList.this, "网络不通，无法点赞", Toast.LENGTH_SHORT).show();
					}else{
						requestPraise(position);
					}
				}
			}
		}
	 
}
