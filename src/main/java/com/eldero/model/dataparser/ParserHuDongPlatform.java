/*
 * Turns interaction-platform JSON responses for departments, case submission, case lists and login
 * into entity objects. Each method catches JSONException and prints the stack trace, so callers
 * get an empty or partial list, or a partly filled entity, instead of an exception. Only a failed
 * submission parse is marked explicitly.
 */
package com.eldero.model.dataparser;

import com.eldero.model.entity.HuDongPlatformBuMenEntity;
import com.eldero.model.entity.HuDongPlatformFileEntity;
import com.eldero.model.entity.HudongPlatformSubmitEntity;
import com.eldero.model.entity.HudongPlatformUserEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动平台（领导信箱）接口数据解析
 */
public class ParserHuDongPlatform {

	/**
	 * 解析部门列表
	 */
	public ArrayList<HuDongPlatformBuMenEntity> getBuMenList(String json) {
		ArrayList<HuDongPlatformBuMenEntity> list = new ArrayList<HuDongPlatformBuMenEntity>();
		try {
			// An unparsable body gives an empty list; entries parsed before a bad element stay in
			// the returned list.
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				HuDongPlatformBuMenEntity entity = new HuDongPlatformBuMenEntity();
				entity.setGroupId(object.optString("groupId"));
				entity.setGroupName(object.optString("groupName"));
				list.add(entity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 解析办件提交结果
	 */
	public HudongPlatformSubmitEntity parserSubmitFile(String json) {
		HudongPlatformSubmitEntity entity = new HudongPlatformSubmitEntity();
		try {
			JSONObject object = new JSONObject(json);
			// Missing keys become empty strings through optString.
			entity.setSubmitResult(object.optString("submitResult"));
			entity.setSubmitTransactno(object.optString("submitTransactno"));
			entity.setSubmitQuerycode(object.optString("submitQuerycode"));
			entity.setSubmitMessage(object.optString("submitMessage"));
		} catch (JSONException e) {
			e.printStackTrace();
			// On a parse failure the result is set to "fail", and the other fields are left unset
			// by this method.
			entity.setSubmitResult("fail");
		}
		return entity;
	}

	/**
	 * 解析办件列表
	 */
	public ArrayList<HuDongPlatformFileEntity> getFileList(String json) {
		ArrayList<HuDongPlatformFileEntity> list = new ArrayList<HuDongPlatformFileEntity>();
		try {
			// As with departments, a bad body gives an empty list, and a bad element keeps the
			// entries parsed before it.
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				HuDongPlatformFileEntity entity = new HuDongPlatformFileEntity();
				entity.setFileId(object.optString("fileId"));
				entity.setFileTitle(object.optString("fileTitle"));
				entity.setFileTime(object.optString("fileTime"));
				entity.setFileState(object.optString("fileState"));
				list.add(entity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 解析用户登录结果
	 */
	public HudongPlatformUserEntity getUser(String json) {
		HudongPlatformUserEntity entity = new HudongPlatformUserEntity();
		try {
			JSONObject object = new JSONObject(json);
			entity.setLogResult(object.optString("logResult"));
			entity.setUserId(object.optString("userId"));
			entity.setUserEmail(object.optString("userEmail"));
			entity.setUserName(object.optString("userName"));
			entity.setUserPhone(object.optString("userPhone"));
		} catch (JSONException e) {
			// No failure marker is set here: an unparsable login reply returns an entity with no
			// fields set by this method, so callers must rely on logResult.
			e.printStackTrace();
		}
		return entity;
	}
}
