/*
 * Scene-mode article pager built on MyContentAdapter, passing the given info type and either the
 * caller's Bundle or, when that is null, one whose from value is sceneModel.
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
 * 场景模式信息内容页，infoType "101" 直接打开信息链接
 */
public class ScenModelContentAdapter extends MyContentAdapter {

	public ScenModelContentAdapter(ArrayList<InfoEntity> infolist, ViewPager viewpager, Activity activity,
			WebViewInterfaceMethods webInterfaceMethods, HashMap<String, View> viewmap, ArrayList<Boolean> load,
			String infoType, Bundle bundle) {
		// A caller's Bundle replaces the default entirely, so it must carry its own from value.
		super(infolist, viewpager, activity, webInterfaceMethods, viewmap, load, bundle != null ? bundle : from("sceneModel"), infoType);
	}

	private static Bundle from(String from) {
		Bundle bundle = new Bundle();
		bundle.putString("from", from);
		return bundle;
	}
}
