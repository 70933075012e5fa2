package com.eldero.platform.utils;

import android.os.Bundle;

/**
 * 网络请求回调：values 中 "json_data" 为返回内容，requestCode 为发起请求时的请求码
 */
public interface NetRequestListener {

	void onSuccess(Bundle values, int requestCode);

	void onFail(Bundle values, int requestCode);
}
