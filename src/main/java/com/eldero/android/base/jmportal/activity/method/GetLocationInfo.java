/*
 * Reads the newest last-known fix among the enabled location providers, stores its coordinates in
 * the shared static latitude and longitude, and maps them to a weather city code through the
 * nearest entry of a fixed table of city centres. locate() runs synchronously and always ends by
 * sending LOCATE_FINISH to the handler, even without a fix, so the receiver reads
 * getLocatCityCode() afterwards and treats null as failure.
 */
package com.eldero.android.base.jmportal.activity.method;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;

import com.eldero.util.CitysCode;

/**
 * 定位：取手机最近一次的位置，记下经纬度，并按最近的城市得到天气城市代码；完成后向handler发送2
 */
public class GetLocationInfo {
	public static final int LOCATE_FINISH = 2;
	/**
	 * Static, so the last successful fix stays readable after the instance is gone; a locate that
	 * finds nothing leaves the previous values in place.
	 */
	public static double latitude, longitude;
	// 城市中心经纬度：名称,纬度,经度
	private static final String[] CITY_POINTS = { "北京,39.90,116.41", "上海,31.23,121.47", "天津,39.13,117.20",
			"重庆,29.56,106.55", "香港,22.32,114.17", "澳门,22.20,113.55", "哈尔滨,45.80,126.53", "长春,43.82,125.32",
			"沈阳,41.80,123.43", "呼和浩特,40.84,111.75", "石家庄,38.04,114.51", "郑州,34.75,113.62", "济南,36.65,117.12",
			"太原,37.87,112.55", "南京,32.06,118.80", "合肥,31.82,117.23", "西安,34.34,108.94", "银川,38.49,106.23",
			"兰州,36.06,103.83", "西宁,36.62,101.78", "武汉,30.59,114.31", "长沙,28.23,112.94", "杭州,30.27,120.16",
			"南昌,28.68,115.86", "福州,26.07,119.30", "贵阳,26.65,106.63", "成都,30.57,104.07", "广州,23.13,113.26",
			"南宁,22.82,108.37", "昆明,24.88,102.83", "海口,20.04,110.32", "乌鲁木齐,43.83,87.62", "拉萨,29.65,91.13",
			"台北,25.03,121.57" };
	private Context context;
	private Handler handler;
	private String locatCityCode;

	public GetLocationInfo(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void locate() {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		try {
			// Only enabled providers are asked, and the fix with the later timestamp wins whatever
			// provider gave it.
			for (String provider : locationManager.getProviders(true)) {
				Location last = locationManager.getLastKnownLocation(provider);
				if (last != null && (location == null || last.getTime() > location.getTime())) {
					location = last;
				}
			}
		} catch (SecurityException e) {
			// Without location permission the search stops and the method goes on as if no fix
			// existed.
			e.printStackTrace();
		}
		// Cleared first so a failed attempt never returns the previous call's code.
		locatCityCode = null;
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			locatCityCode = new CitysCode().getCitysCode().get(nearestCity(latitude, longitude));
		}
		handler.sendEmptyMessage(LOCATE_FINISH);
	}

	/** 定位得到的天气城市代码，定位失败为null */
	public String getLocatCityCode() {
		return locatCityCode;
	}

	private static String nearestCity(double lat, double lng) {
		String nearest = null;
		double min = Double.MAX_VALUE;
		for (String point : CITY_POINTS) {
			String[] p = point.split(",");
			// Squared distance in degrees, with no square root since only the order matters; e.g.
			// (31.00, 121.00) gives 0.0529 + 0.2209 = 0.2738 to 上海, against 1.2385 to 杭州.
			double d = Math.pow(lat - Double.parseDouble(p[1]), 2) + Math.pow(lng - Double.parseDouble(p[2]), 2);
			if (d < min) {
				min = d;
				nearest = p[0];
			}
		}
		return nearest;
	}
}
