/*
 * Shows the departments passed in as the "buMenEntities" extra and, when one is tapped, opens
 * LeaderMailboxWrite with that department's group id and name. initView fills the list field and
 * the click listener reads it, so the listener depends on onCreate having run initView.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.eldero.android.base.jmportal.adapter.HuDongPlatformBuMenAdapter;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.HuDongPlatformBuMenEntity;
import com.eldero.platform.component.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 信件部门选择
 */
public class LeaderMailboxXuanzebumen extends BaseActivity {
	private Button btn_back;
	private ListView consult_list;
	private ArrayList<HuDongPlatformBuMenEntity> buMenEntities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadermailbox_xuanzebumen);
		findViewById();
		initView();
	}

	private void findViewById() {
		btn_back = (Button) findViewById(R.id.back);
		consult_list = (ListView) findViewById(R.id.consult_list);

		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LeaderMailboxXuanzebumen.this.finish();
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void initView() {
		// The extra must be an ArrayList of HuDongPlatformBuMenEntity; the cast is unchecked. The
		// adapter and the listener share this same list, so a clicked position indexes straight
		// into it.
		buMenEntities = (ArrayList<HuDongPlatformBuMenEntity>) getIntent().getSerializableExtra("buMenEntities");
		HuDongPlatformBuMenAdapter adapter = new HuDongPlatformBuMenAdapter(this, buMenEntities);
		consult_list.setAdapter(adapter);
		consult_list.setOnItemClickListener(listener);
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			String groupIdStr = buMenEntities.get(position).getGroupId();// 部门id
			String groupNameStr = buMenEntities.get(position).getGroupName();// 部门名称
			Intent intent = new Intent(LeaderMailboxXuanzebumen.this, LeaderMailboxWrite.class);
			intent.putExtra("groupId", groupIdStr);
			intent.putExtra("groupName", groupNameStr);
			// This screen is not finished, so leaving the write form returns the user to this
			// list.
			startActivity(intent);
		}
	};

}
