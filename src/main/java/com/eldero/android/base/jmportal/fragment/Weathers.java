/*
 * Shows a city's weather: the current temperature, plus text, temperature and icon for today and
 * the five days after it. On creation it reads a saved city code from shared preferences. The "0"
 * default starts a location lookup that reports back through cityCodeHandler; any other code is
 * used directly. Each path fetches and parses the forecast JSON on a background thread, then calls
 * getDateWeather, which fetches the current reading and posts WEATHER_REQUEST_OK to
 * weatherHandler, whose callback fills the views in initUI. A city picked on the hot-city screen
 * comes back through onActivityResult, which repeats the fetch and saves the new code.
 */
package com.eldero.android.base.jmportal.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.HotCitySelectActivity;
import com.eldero.android.base.jmportal.activity.method.GetLocationInfo;
import com.eldero.android.base.jmportal.listener.JmportalOnClickListener;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.dataparser.ParserWeather;
import com.eldero.model.entity.CityWeather;
import com.eldero.model.entity.CurrentWeather;
import com.eldero.platform.utils.HttpUtil;
import com.eldero.platform.utils.NetStateUtil;
import com.eldero.util.WeekMap;
import com.eldero.util.network.GetRequestUrl;

import java.util.HashMap;

public class Weathers extends Fragment {
	private View root;
	/**
	 * Message codes for the two handlers and the request code for the city picker: weatherHandler
	 * acts on WEATHER_REQUEST_OK, cityCodeHandler on CITY_CODE_OK, and HOT_CITY_SELECT tags the
	 * picker launch.
	 */
	public static int WEATHER_REQUEST_OK = 0;
	public static int HOT_CITY_SELECT = 1;
	public static int CITY_CODE_OK = 2;
	public static int CITY_CODE_fail = 3;
	private TextView c_Name;
	private TextView c_Day;
	private TextView btn_search;
	private Button btn_back;
	private TextView c_week_today;
	private TextView c_week_2;
	private TextView c_week_3;
	private TextView c_week_4;
	private TextView c_week_5;
	private TextView c_week_6;
	private TextView c_Temp_today;
	private TextView c_Temp_2;
	private TextView c_Temp_3;
	private TextView c_Temp_4;
	private TextView c_Temp_5;
	private TextView c_Temp_6;
	private ImageView c_img_today;
	private ImageView c_img_2;
	private ImageView c_img_3;
	private ImageView c_img_4;
	private ImageView c_img_5;
	private ImageView c_img_6;
	private TextView c_Weather_today;
	private TextView c__Weather_one;
	private TextView c__Weather_two;
	private TextView c__Weather_three;
	private TextView c__Weather_four;
	private TextView c__Weather_five;
	private TextView c_wind_today;
	private String WeatherJson;
	private String cityCode;// 城市编码
	private CityWeather cityWeather; // 天气实体
	/**
	 * Static, so it holds the name last shown by initUI and can be read without an instance of
	 * this fragment.
	 */
	public static String c_name;
	private ParserWeather parserWeather;
	private Handler weatherHandler;

	/**
	 * initUI indexes this table with the parsed icon number of each day, so it holds 32 entries
	 * for indices 0 to 31; index 0 is used when the number is missing.
	 */
	private int[] weather_picture = { R.drawable.img0, R.drawable.img1,
			R.drawable.img2, R.drawable.img3, R.drawable.img4, R.drawable.img5,
			R.drawable.img6, R.drawable.img7, R.drawable.img8, R.drawable.img9,
			R.drawable.img10, R.drawable.img11, R.drawable.img12, R.drawable.img13,
			R.drawable.img14, R.drawable.img15, R.drawable.img16, R.drawable.img17,
			R.drawable.img18, R.drawable.img19, R.drawable.img20, R.drawable.img21,
			R.drawable.img22, R.drawable.img23, R.drawable.img24, R.drawable.img25,
			R.drawable.img26, R.drawable.img27, R.drawable.img28, R.drawable.img29,
			R.drawable.img30, R.drawable.img31, };
	private CurrentWeather currentWeather;
	private TextView cur_weather_temp;

	private TextView print_time;

	private boolean isFromLogo;
	private GetLocationInfo cityinfo;
	private String xcitycode;
	private SharedPreferences sharedPreferences;

	private Handler cityCodeHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.weather, null);
		sharedPreferences = getActivity().getSharedPreferences("Weimenhui",
				Activity.MODE_PRIVATE);
		// "0" is both the default for a missing key and the marker that sends onCreateView into
		// the location lookup.
		xcitycode = sharedPreferences.getString("cityCode", "0");
		findView();
		// With no network nothing is fetched and the search button stays hidden until initUI shows
		// it again; initView still runs so both click listeners get installed.
		if (NetStateUtil.isNetworkAvailable(getActivity())) {
			if ("0".equals(xcitycode)) {
				prepareParams();
			}else {
				cityCode = xcitycode;
				// Network I/O runs off the main thread; cityWeather is assigned before
				// getDateWeather starts its own thread, so initUI later finds both the forecast
				// and the current reading.
				new Thread() {
					public void run() {
						WeatherJson = HttpUtil
								.getRequest(GetRequestUrl.getInstance()
										.getWeatherUrl(cityCode));
						parserWeather = new ParserWeather();
						cityWeather = parserWeather
								.parserWeatherJson(WeatherJson);
						getDateWeather();
					};
				}.start();
			}
		} else { // 网络不佳
			btn_search.setVisibility(View.INVISIBLE);
			Toast.makeText(getActivity(),
					getString(R.string.bad_net_warning), Toast.LENGTH_LONG)
					.show();
		}

		// Creates weatherHandler, which the fetch threads post to once both entities are parsed.
		initView();
		return root;
	}

	private void findView() {
		// The fragment must be created with an arguments Bundle; a missing isFromLogo key reads as
		// false.
		isFromLogo = getArguments().getBoolean("isFromLogo");

		// 左上角
		c_Name = (TextView) root.findViewById(R.id.c_name);
		c_Day = (TextView) root.findViewById(R.id.c_day);

		// 右上角
		btn_search = (TextView) root.findViewById(R.id.btn_search);
		btn_back = (Button) root.findViewById(R.id.btn_back);

		// The back button's image follows isFromLogo; the click handler in initView branches on
		// the same flag.
		if (isFromLogo) {
			btn_back.setBackgroundResource(R.drawable.weather_back);
		} else {
			btn_back.setBackgroundResource(R.drawable.wether_noback);
		}
		// 第一行
		c_week_today = (TextView) root.findViewById(R.id.c_week);
		c_week_2 = (TextView) root.findViewById(R.id.text_week1);
		c_week_3 = (TextView) root.findViewById(R.id.text_week2);
		c_week_4 = (TextView) root.findViewById(R.id.text_week3);
		c_week_5 = (TextView) root.findViewById(R.id.text_week4);
		c_week_6 = (TextView) root.findViewById(R.id.text_week5);

		// 第二行
		c_Temp_today = (TextView) root.findViewById(R.id.c_temp_today);
		c_Temp_2 = (TextView) root.findViewById(R.id.bottom_temp_one);
		c_Temp_3 = (TextView) root.findViewById(R.id.bottom_temp_two);
		c_Temp_4 = (TextView) root.findViewById(R.id.bottom_temp_three);
		c_Temp_5 = (TextView) root.findViewById(R.id.bottom_temp_four);
		c_Temp_6 = (TextView) root.findViewById(R.id.bottom_temp_five);

		// 第三行
		c_img_today = (ImageView) root.findViewById(R.id.img_weather);
		c_img_2 = (ImageView) root.findViewById(R.id.img_bottom_one);
		c_img_3 = (ImageView) root.findViewById(R.id.img_bottom_two);
		c_img_4 = (ImageView) root.findViewById(R.id.img_bottom_three);
		c_img_5 = (ImageView) root.findViewById(R.id.img_bottom_four);
		c_img_6 = (ImageView) root.findViewById(R.id.img_bottom_five);

		// 第四行
		c_Weather_today = (TextView) root.findViewById(R.id.c_weather_today);
		c__Weather_one = (TextView) root.findViewById(R.id.bottom_weather_one);
		c__Weather_two = (TextView) root.findViewById(R.id.bottom_weather_two);
		c__Weather_three = (TextView) root
				.findViewById(R.id.bottom_weather_three);
		c__Weather_four = (TextView) root.findViewById(R.id.bottom_weather_four);
		c__Weather_five = (TextView) root.findViewById(R.id.bottom_weather_five);

		// 第五行
		c_wind_today = (TextView) root.findViewById(R.id.c_wind_today);

		cur_weather_temp = (TextView) root.findViewById(R.id.weather_temp);
	}

	@SuppressLint("HandlerLeak")
	private void prepareParams() {

		// Created on the main thread from onCreateView, so handleMessage runs there and may show a
		// Toast and start the fetch thread.
		cityCodeHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == CITY_CODE_OK) {
					cityCode = cityinfo.getLocatCityCode();
					// The code is saved even when null; a null value given to putString removes
					// the key, so the next start reads "0" again and repeats the lookup.
					sharedPreferences.edit().putString("cityCode", cityCode)
							.commit();
					// A null code means the lookup found no city; 0 is the short Toast duration.
					if (cityCode == null) {
						Toast.makeText(getActivity(), "定位失败...", 0).show();
					}else {
						new Thread() {
							public void run() {

								WeatherJson = HttpUtil.getRequest(GetRequestUrl
										.getInstance().getWeatherUrl(cityCode));
								parserWeather = new ParserWeather();
								cityWeather = parserWeather
										.parserWeatherJson(WeatherJson);
								getDateWeather();

							};
						}.start();
					}


				}
				super.handleMessage(msg);
			};
		};
		// GetLocationInfo gets the handler to report its result; only CITY_CODE_OK is acted on
		// here, so other codes from it leave the screen unchanged.
		cityinfo = new GetLocationInfo(getActivity(), cityCodeHandler);
		cityinfo.locate();

	}
	@SuppressLint("HandlerLeak")
	private void initView() {
		// Created on the main thread, so initUI touches the views from the UI thread; messages
		// with any other what code are ignored.
		weatherHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == WEATHER_REQUEST_OK) {
					initUI();
				}
				super.handleMessage(msg);
			};
		};

		// 选择城市
		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						HotCitySelectActivity.class);
				// Started from the fragment rather than the activity, so the result comes back to
				// this fragment's onActivityResult.
				startActivityForResult(intent, Weathers.HOT_CITY_SELECT);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		// 返回
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// From the logo screen the host activity is finished; otherwise the first click
				// only swaps the background and installs JmportalOnClickListener, which handles
				// every later click.
				if (isFromLogo) {
					getActivity().finish();
					btn_back.setBackgroundResource(R.drawable.weather_back);
				} else {
					btn_back.setBackgroundResource(R.drawable.wether_noback);
					btn_back.setOnClickListener(new JmportalOnClickListener(
							"backfinsh", getActivity(), null));
				}
			}
		});
	}

	/**
	 * Runs on its own thread and checks the network again before the second request. It uses
	 * cityCode and parserWeather as left by the caller, so each caller sets both before calling
	 * it.
	 */
	private void getDateWeather() {
		new Thread(){
			public void run() {
				if (NetStateUtil.isNetworkAvailable(getActivity())) {
					String currentWeatherJson = null;
					currentWeatherJson = HttpUtil
							.getRequest(GetRequestUrl.getInstance()
									.getWeatherTimeUrl(cityCode));
					System.out.println("请求天气预报接口返回值========>"
							+ currentWeatherJson);
					currentWeather = parserWeather
							.parserCurrentWeatherJson(currentWeatherJson);

					Message msg = new Message();
					msg.what = WEATHER_REQUEST_OK;
					// The handler moves the result to the main thread, where initUI reads
					// cityWeather and currentWeather.
					weatherHandler.sendMessage(msg);

				} else {
					// Toast 只能在主线程显示
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getActivity(),
									getString(R.string.bad_net_warning),
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			};
		}.start();
	}

	// 根据获得的实体将数据显示在界面
	private void initUI() {
		// Called only from weatherHandler after getDateWeather has set currentWeather, so both
		// entities are present here.
		c_Name.setText(cityWeather.getC_Name());
		c_Day.setText(cityWeather.getC_Day());

		c_name = cityWeather.getC_Name();

		cur_weather_temp.setText(currentWeather.getTemp() + "℃");
		c_week_today.setText(cityWeather.getC_Week());

		// 根据日期初始化星期栏
		initWeek(cityWeather.getC_Week());

		c_Temp_today.setText(cityWeather.getC_Temp_today());
		c_Temp_2.setText(cityWeather.getC_Temp_2());
		c_Temp_3.setText(cityWeather.getC_Temp_3());
		c_Temp_4.setText(cityWeather.getC_Temp_4());
		c_Temp_5.setText(cityWeather.getC_Temp_5());
		c_Temp_6.setText(cityWeather.getC_Temp_6());

		// Each icon value is a number string used as an index into weather_picture, so "7" shows
		// R.drawable.img7; a null value falls back to index 0.
		int weather_today = 0;
		if (cityWeather.getC_img_today() != null) {
			weather_today = Integer.parseInt(cityWeather.getC_img_today());
		}
		c_img_today.setImageDrawable(getResources().getDrawable(
				weather_picture[weather_today]));

		int weather2 = 0;
		if (cityWeather.getC_img_2() != null) {
			weather2 = Integer.parseInt(cityWeather.getC_img_2());
		}
		c_img_2.setImageDrawable(getResources().getDrawable(
				weather_picture[weather2]));

		int weather3 = 0;
		if (cityWeather.getC_img_3() != null) {
			weather3 = Integer.parseInt(cityWeather.getC_img_3());
		}
		c_img_3.setImageDrawable(getResources().getDrawable(
				weather_picture[weather3]));

		int weather4 = 0;
		if (cityWeather.getC_img_4() != null) {
			weather4 = Integer.parseInt(cityWeather.getC_img_4());
		}
		c_img_4.setImageDrawable(getResources().getDrawable(
				weather_picture[weather4]));

		int weather5 = 0;
		if (cityWeather.getC_img_5() != null) {
			weather5 = Integer.parseInt(cityWeather.getC_img_5());
		}
		c_img_5.setImageDrawable(getResources().getDrawable(
				weather_picture[weather5]));

		int weather6 = 0;
		if (cityWeather.getC_img_6() != null) {
			weather6 = Integer.parseInt(cityWeather.getC_img_6());
		}
		c_img_6.setImageDrawable(getResources().getDrawable(
				weather_picture[weather6]));

		c_wind_today.setText(cityWeather.getC_wind_today());

		c_Weather_today.setText(cityWeather.getC_Weather_today());
		c__Weather_one.setText(cityWeather.getC_Weather_2());
		c__Weather_two.setText(cityWeather.getC_Weather_3());
		c__Weather_three.setText(cityWeather.getC_Weather_4());
		c__Weather_four.setText(cityWeather.getC_Weather_5());
		c__Weather_five.setText(cityWeather.getC_Weather_6());

		// Shows the search button again after it was hidden when onCreateView found no network.
		btn_search.setVisibility(View.VISIBLE);


	}

	// 根据日期初始化星期
	private void initWeek(String week) {
		// WeekMap is used both ways here: the day name gives a number string, and a number string
		// gives a day name back.
		WeekMap weekMap = new WeekMap();
		HashMap<String, String> weekhashmap = weekMap.getWeekMap();
		// An unknown day name leaves Week at 0, so the five columns show the names for keys "1" to
		// "5".
		int Week = 0;
		if (weekhashmap.get(week) != null) {
			Week = Integer.parseInt(weekhashmap.get(week));
		}
		// The next five days wrap through 0 to 6. If today maps to "5", the columns read keys "6",
		// "0", "1", "2" and "3".
		c_week_2.setText(weekhashmap.get(String.valueOf((Week + 1) % 7)));
		c_week_3.setText(weekhashmap.get(String.valueOf((Week + 2) % 7)));
		c_week_4.setText(weekhashmap.get(String.valueOf((Week + 3) % 7)));
		c_week_5.setText(weekhashmap.get(String.valueOf((Week + 4) % 7)));
		c_week_6.setText(weekhashmap.get(String.valueOf((Week + 5) % 7)));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or a missing Intent leaves the current forecast as it is.
		if (resultCode == Activity.RESULT_OK && data != null) {
			cityCode = data.getStringExtra("cityCode");
			new Thread() {
				public void run() {
					WeatherJson = HttpUtil.getRequest(GetRequestUrl
							.getInstance().getWeatherUrl(cityCode));
					// parserWeather is still null if onCreateView fetched nothing, for example
					// with no network or while the location lookup has not answered.
					if (parserWeather == null) {
						parserWeather = new ParserWeather();
					}
					cityWeather = parserWeather
							.parserWeatherJson(WeatherJson);
					// getDateWeather only starts another thread, so the chosen code is saved right
					// away, without waiting for the current reading.
					getDateWeather();

					// 保存选择的cityCode
					sharedPreferences.edit().putString("cityCode", cityCode)
							.commit();

				};
			}.start();
		}
	}

}
