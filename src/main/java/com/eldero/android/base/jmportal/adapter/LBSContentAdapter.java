/*
 * Nearby-information content pager that reuses MyContentAdapter entirely, passing a Bundle whose
 * from value is lbs and an empty info type.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.eldero.android.base.jmportal.activity.method.WebViewInterfaceMethods;
import com.eldero.model.entity.InfoEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 周边（LBS）信息内容页，与普通内容页相同
 */
public class LBSContentAdapter extends MyContentAdapter {

	public LBSContentAdapter(ArrayList<InfoEntity> infolist, ViewPager viewpager, Activity activity,
			WebViewInterfaceMethods webInterfaceMethods, HashMap<String, View> viewmap, ArrayList<Boolean> load) {
		super(infolist, viewpager, activity, webInterfaceMethods, viewmap, load, from("lbs"), "");
	}

	/**
	 * Wraps the value under the key from, which the parent constructor receives as its bundle
	 * argument.
	 */
	private static Bundle from(String from) {
		Bundle bundle = new Bundle();
		bundle.putString("from", from);
		return bundle;
	}
}
