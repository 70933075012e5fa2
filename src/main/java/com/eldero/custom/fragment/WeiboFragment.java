/*
 * Weibo tab fragment: it inflates the weibo layout and looks up its PushRefreshListView after the
 * activity is created. initView sets nothing up, so this class puts no data in the list.
 */
package com.eldero.custom.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.base.jmportal.view.PushRefreshListView;
import com.eldero.android.base.zgsh.activity.R;

public class WeiboFragment extends Fragment {
	
	private View root;
	/**
	 * Found by findViewById during onActivityCreated and null before then.
	 */
	private PushRefreshListView weibolist;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		root= inflater.inflate(R.layout.weibo, null);
		return root;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		findViewById();
		initView();
	}
	
	private void findViewById() {
		weibolist = (PushRefreshListView)root.findViewById(R.id.weibolist);
	}
	
	private void initView() {
		
	}
}
