/*
 * Nearby-information list that is InfolistAdapter with its arguments reordered and an empty third
 * argument.
 */
package com.eldero.android.base.jmportal.adapter;

import android.content.Context;

import com.eldero.model.entity.InfoEntity;

import java.util.ArrayList;

/**
 * 周边（LBS）信息列表，行样式与普通信息列表相同
 */
public class LBSInfolistAdapter extends InfolistAdapter {

	public LBSInfolistAdapter(ArrayList<InfoEntity> infolist, Context context) {
		super(context, infolist, "");
	}
}
