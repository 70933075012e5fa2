/*
 * Groups permission names as string constants: a location-service permission and a push-message
 * permission under this app's package.
 */
package com.eldero.android.base.zgsh.activity;

public final class Manifest {
    public static final class permission {
        /**
         * 百度定位服务
         */
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
        public static final String JPUSH_MESSAGE="com.eldero.android.base.zgsh.activity.permission.JPUSH_MESSAGE";
    }
}
