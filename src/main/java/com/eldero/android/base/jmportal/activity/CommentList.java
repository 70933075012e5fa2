/*
 * Lists the comments on one microblog post, which a background task fetches as a JSON array and
 * the list shows as name, text and time rows. The id from the launching intent is used both for
 * the fetch and for the Comment screen that the comment button opens. Each return from that screen
 * starts a fresh load, so the list picks up a comment just written.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.eldero.android.base.zgsh.activity.R;
import com.eldero.platform.utils.HttpUtil;
import com.eldero.util.network.GetRequestUrl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 微博评论列表，extra "comment_id" 为微博id；可进入Comment写评论
 */
public class CommentList extends Activity {
	private String comment_id;
	private ListView listView;
	/**
	 * The adapter keeps a reference to this very list, so each load refills it in place rather
	 * than replacing it.
	 */
	private ArrayList<HashMap<String, String>> commentList = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commentlist);
		comment_id = getIntent().getStringExtra("comment_id");
		listView = (ListView) findViewById(R.id.commentlist);
		listView.setAdapter(new SimpleAdapter(this, commentList, R.layout.commentlist_item,
				new String[] { "name", "text", "time" },
				new int[] { R.id.comment_title, R.id.comment_text, R.id.comment_time }));
		((Button) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
			}
		});
		((Button) findViewById(R.id.comment)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(CommentList.this, Comment.class);
				intent.putExtra("comment_id", comment_id);
				intent.putExtra("weibotype", 3);
				startActivityForResult(intent, 1);
			}
		});
		new CommentLoader().execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads on every return, whatever the result code, including when the user backed out
		// without writing.
		new CommentLoader().execute();// 写完评论后刷新列表
	}

	private class CommentLoader extends AsyncTask<String, Integer, ArrayList<HashMap<String, String>>> {
		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(String... params) {
			ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
			try {
				JSONArray array = new JSONArray(HttpUtil.getRequest(GetRequestUrl.getInstance()
						.getUrlWeiboPinglun(comment_id, "", "", 1, 0)));
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("name", object.optString("name"));
					map.put("text", object.optString("text"));
					map.put("time", object.optString("time"));
					list.add(map);
				}
			} catch (Exception e) {
				// Any network or parse error ends the loop early. Rows parsed before the error are
				// still returned, so a failure on the request itself yields an empty list.
				e.printStackTrace();
			}
			return list;
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> list) {
			// Clearing and refilling the adapter's own list and then notifying is what makes the
			// new rows appear. This runs on the UI thread, the same thread the adapter reads from.
			commentList.clear();
			commentList.addAll(list);
			((SimpleAdapter) listView.getAdapter()).notifyDataSetChanged();
		}
	}
}
