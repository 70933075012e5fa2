/*
 * Adapts the inherited info-list query to the offline page by copying each InfoEntity into an
 * OffLineInfoEntity. The copy uses reflection over InfoEntity's public fields. If access fails,
 * the copy of that item stops there but the item is still added.
 */
package com.eldero.model.service;

import android.os.Handler;

import com.eldero.model.entity.InfoEntity;
import com.eldero.model.entity.OffLineInfoEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 离线阅读页的业务方法（信息与在线列表共用本地信息表）
 */
public class OffLineInfoListService extends InfoListService {

	public OffLineInfoListService(Handler handler) {
		super(handler);
	}

	/**
	 * 获取本地保存的信息列表
	 * 
	 * @param resids
	 * @param count 每页条数，小于1时按网络取10或15条
	 * @param nowpage
	 * @param flag r是资源，c是栏目
	 * @param key 未用
	 * @return
	 */
	public ArrayList<OffLineInfoEntity> getInfoList(String resids, int count, int nowpage, String flag, String key) {
		ArrayList<OffLineInfoEntity> list = new ArrayList<OffLineInfoEntity>();
		for (InfoEntity info : getInfoList(resids, count, nowpage, flag)) {
			OffLineInfoEntity entity = new OffLineInfoEntity();
			try {
				// getFields lists only public fields, including those declared in superclasses, so
				// non-public fields are not copied.
				for (Field field : InfoEntity.class.getFields()) {// 复制全部字段
					field.set(entity, field.get(info));
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			list.add(entity);
		}
		return list;
	}
}
