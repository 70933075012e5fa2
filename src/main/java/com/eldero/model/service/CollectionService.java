/*
 * Thin layer over CollectionData for adding, removing, checking and paging saved items. Each
 * method builds a fresh CollectionData on the application-wide WeimenHuApp.context and returns its
 * result unchanged, so nothing is cached between calls and every call needs that context to be
 * set.
 */
package com.eldero.model.service;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.dao.CollectionData;
import com.eldero.model.entity.CollectionEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.entity.OffLineInfoEntity;

import java.util.ArrayList;

/**
 * 收藏操作的service层
 */
public class CollectionService {
	
	/**
	 * 添加收藏
	 */
	public boolean insertCollection(InfoEntity entity){  // 增加收藏
		CollectionData dao = new CollectionData(WeimenHuApp.context);
		return dao.insertCollection(entity);
	}
	
	/**
	 * Overload picked at compile time by the argument's declared type; an offline entity goes to
	 * the matching CollectionData overload.
	 */
	public boolean insertCollection(OffLineInfoEntity entity){  // 增加收藏
		CollectionData dao = new CollectionData(WeimenHuApp.context);
		return dao.insertCollection(entity);
	}
	
	/**
	 * 删除收藏
	 */
	public boolean delCollection(String infoId){   //  删除收藏
		CollectionData dao = new CollectionData(WeimenHuApp.context);
		return dao.deleteCollection(infoId);
	}
	
	/**
	 * 判断收藏是否存在
	 */
	public boolean isExist(String infoId){   //    判断是否收藏了
		
		CollectionData dao = new CollectionData(WeimenHuApp.context);
		return dao.isExist(infoId);
	}
	
	/**
	 * 获取收藏的列表
	 */
	public ArrayList<CollectionEntity> getCollections(int pagesize,int pageindex){
		ArrayList<CollectionEntity> entities=new ArrayList<CollectionEntity>();
		CollectionData dao = new CollectionData(WeimenHuApp.context);
		// Paging values pass through untouched; how pagesize and pageindex map to rows is decided
		// by CollectionData.
		return dao.getCollections(pagesize,pageindex);
	}
	
	
	public CollectionEntity getCollectionById(int id){
		CollectionEntity entity = new CollectionEntity();
		CollectionData dao = new CollectionData(WeimenHuApp.context);
		return dao.getCollectionById(id);
	}

}
