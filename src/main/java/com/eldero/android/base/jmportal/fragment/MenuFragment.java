/*
 * Side menu holding the home entries from HomeService, a weather block, and buttons for
 * subscribing, settings and reordering. onResume either asks the service to reload the list (when
 * Refresh.refreshHome is set) or redraws from what the service already holds. The handler made in
 * onActivityCreated redraws on message 123 and fills the weather views on message 791. Tapping an
 * entry stores its id in itemId and asks HomeActivity to show it. Reorder mode swaps in a
 * DragListView whose drops rearrange homeList, and orderOk saves that order and switches back.
 */
package com.eldero.android.base.jmportal.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.base.jmportal.activity.ResourceSub;
import com.eldero.android.base.jmportal.activity.Setting;
import com.eldero.android.base.jmportal.activity.WrapFragmentActivity;
import com.eldero.android.base.jmportal.adapter.HomeDragListAdapter;
import com.eldero.android.base.jmportal.adapter.HomeListAdapter;
import com.eldero.android.base.jmportal.view.DragListView;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.dataparser.ParserWeather;
import com.eldero.model.entity.CityWeather;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.service.HomeService;
import com.eldero.util.Refresh;
import com.eldero.util.StringUtil;

import java.util.ArrayList;

public class MenuFragment extends Fragment implements AdapterView.OnItemClickListener,
        View.OnClickListener {
    private View root;
    /**
     * Id of the entry being shown, or -1 until the first refresh picks the first entry;
     * showPlayStateIcon compares rows against it.
     */
    public int itemId = -1;
    private ListView listView;
    private Handler handler;
    private Button order, setting, subres;
    public Button orderOK;
    private DragListView orderList;


    private TextView home_weather_temp;
    private TextView home_weather_city;
    private ImageView home_weather_img;

    private HomeService homeService;
    private ArrayList<HomeEntity> homeList;
    public HomeListAdapter homelistAdapter;
    private HomeDragListAdapter orderAdapter;
    /**
     * Last tapped list position, restored by refreshHome after each redraw.
     */
    private int curPos;
    private String weatherJson;

    /**
     * Weather icons indexed by the number parsed from the weather data, so the index must lie in 0
     * to 31 for the 32 entries.
     */
    private int[] weather_picture = {R.drawable.mimg0, R.drawable.mimg1,
            R.drawable.mimg2, R.drawable.mimg3, R.drawable.mimg4,
            R.drawable.mimg5, R.drawable.mimg6, R.drawable.mimg7,
            R.drawable.mimg8, R.drawable.mimg9, R.drawable.mimg10,
            R.drawable.mimg11, R.drawable.mimg12, R.drawable.mimg13,
            R.drawable.mimg14, R.drawable.mimg15, R.drawable.mimg16,
            R.drawable.mimg17, R.drawable.mimg18, R.drawable.mimg19,
            R.drawable.mimg20, R.drawable.mimg21, R.drawable.mimg22,
            R.drawable.mimg23, R.drawable.mimg24, R.drawable.mimg25,
            R.drawable.mimg26, R.drawable.mimg27, R.drawable.mimg28,
            R.drawable.mimg29, R.drawable.mimg30, R.drawable.mimg31};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.home_menu, null);

        listView = (ListView) root.findViewById(R.id.menu_listview);
        orderList = (DragListView) root.findViewById(R.id.menu_orderlist);
        order = (Button) root.findViewById(R.id.btn_order);
        subres = (Button) root.findViewById(R.id.btn_subres);
        setting = (Button) root.findViewById(R.id.btn_setting);

        // INVISIBLE hides the settings button but keeps its layout space; every mode in this class
        // leaves it hidden.
        setting.setVisibility(View.INVISIBLE);

        orderOK = (Button) root.findViewById(R.id.btn_orderok);

        home_weather_img = (ImageView) root.findViewById(R.id.home_weather_img);
        home_weather_temp = (TextView) root.findViewById(R.id.home_weather_temp);
        home_weather_city = (TextView) root.findViewById(R.id.home_weather_city);

        return root;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // super runs first, then 123 rebuilds the list and 791 fills the weather block,
                // but only when weatherJson holds text.
                if (msg.what == 123) {
                    refreshHome();
                } else if (msg.what == 791) {
                    if (!"".equals(weatherJson) && weatherJson != null) {
                        CityWeather cityWeather = new ParserWeather()
                                .parserWeatherJson(weatherJson);
                        home_weather_temp.setText(cityWeather.getC_Temp_today());
                        home_weather_city.setText(cityWeather.getC_Name());
                        String weather = cityWeather.getC_img_today();
                        // The parsed number picks the icon by position; for example, a value of
                        // "3" shows weather_picture[3].
                        int weatherIndex = Integer.parseInt(StringUtil
                                .changNullToString(weather));
                        home_weather_img.setImageDrawable(getResources()
                                .getDrawable(weather_picture[weatherIndex]));
                    }
                }
            }
        };

        homeService = new HomeService(handler);

        listView.setOnItemClickListener(this);
        order.setOnClickListener(this);
        setting.setOnClickListener(this);
        subres.setOnClickListener(this);
        orderOK.setOnClickListener(this);

    }

    private void refreshHome() {
        homeList = homeService.gethomeList();
        homelistAdapter = new HomeListAdapter(this, homeList, getActivity());
        listView.setAdapter(homelistAdapter);
        // The first entry opens automatically only on the first load (itemId still -1) or when
        // Refresh.recoverHome asks for it. The flag is cleared so it acts once, and GetPic is
        // started alongside.
        if (homeList.size() > 0
                && (itemId == -1 || Refresh.recoverHome) ) {
            Refresh.recoverHome =false;
            itemId = homeList.get(0).getI_id();
            showRight(homeList.get(0));
            homeService.new GetPic().execute();
        }
        // Restores the list to the last tapped position after the adapter is replaced.
        listView.setSelection(curPos);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_subres:
                Intent intent1 = new Intent(getActivity(), ResourceSub.class);
                intent1.putExtra("from", "home");
                startActivity(intent1);
                getActivity().overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
                break;
            case R.id.home_weather:
                Intent intent2 = new Intent(getActivity(),
                        WrapFragmentActivity.class);
                intent2.putExtra("fragment", "Weathers");
                startActivity(intent2);
                getActivity().overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
                break;
            case R.id.btn_setting:
                Intent intent = new Intent(getActivity(), Setting.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_up_in,
                        R.anim.push_up_out);
                break;
            case R.id.btn_orderok:
                orderOk();
                break;
            case R.id.btn_order:
                showOrderList();
                break;

            default:
                break;
        }
    }

    /**
     * Saves the current order of homeList through the service, rereads the list, and switches the
     * views and buttons back from reorder mode.
     */
    public void orderOk() {
        homeService.orderRes(homeList);
        homeList = homeService.gethomeList();
        homelistAdapter = new HomeListAdapter(this, homeList, getActivity());
        listView.setAdapter(homelistAdapter);
        listView.setVisibility(View.VISIBLE);
        orderList.setVisibility(View.GONE);
        subres.setVisibility(View.VISIBLE);
        order.setVisibility(View.VISIBLE);
        setting.setVisibility(View.INVISIBLE);
        orderOK.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen while reorder mode is showing saves the order rather than dropping
        // it.
        if (orderList != null && orderList.getVisibility() == View.VISIBLE) {
            orderOk();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        curPos = position;
        // The rows redraw here and again in showRight, so showPlayStateIcon picks up the new
        // itemId.
        homelistAdapter.notifyDataSetInvalidated();
        HomeEntity entity = homeList.get(position);
        showRight(entity);
    }

    private void showRight(HomeEntity entity) {
        // Only a HomeActivity host can display an entry; with any other host, itemId stays
        // unchanged. Infolist.blogPreview is reset before the switch.
        if (getActivity() instanceof HomeActivity) {
            homelistAdapter.notifyDataSetChanged();
            HomeActivity homeActivity = (HomeActivity) getActivity();
            itemId = entity.getI_id();
            Infolist.blogPreview = false;
            homeActivity.showRight(entity);
        }
    }

    /**
     * Marks a row as selected when its id equals itemId, with the checked background and the arrow
     * hidden; any other row gets the unchecked background with the arrow shown.
     */
    public void showPlayStateIcon(View view, int id) {
        if (itemId != id) {
            view.setBackgroundResource(R.drawable.new_homeitem_uncheck);
            view.findViewById(R.id.img_home_arrow).setVisibility(View.VISIBLE);
        } else {
            view.setBackgroundResource(R.drawable.new_homeitem_check);
            view.findViewById(R.id.img_home_arrow).setVisibility(View.INVISIBLE);
        }
    }

    private DragListView.DropListener mDropListener = new DragListView.DropListener() {
        public void drop(int from, int to) {
            order(from, to);
            orderAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Moves the dragged entry by removing it and inserting it at to. For example, from 3 to 1 on
     * [A,B,C,D] removes D, leaving [A,B,C], then inserts it to give [A,D,B,C]. Both branches end
     * the same way for to == 0, and the result is always true.
     */
    private boolean order(int from, int to) {
        HomeEntity fromHomeEntity = homeList.get(from);
        if (from > 0 && to == 0) {
            homeList.remove(fromHomeEntity);
            homeList.add(0, fromHomeEntity);
        } else {
            homeList.remove(fromHomeEntity);
            homeList.add(to, fromHomeEntity);
        }
        return true;
    }

    /**
     * Only starts the reload in HomeService; the list itself is redrawn by refreshHome, which the
     * handler runs on message 123.
     */
    public void reqHomeList() {
        homeService.HomePage();
    }

    /**
     * Enters reorder mode on the list reread from the service. The drag adapter gets the names,
     * the entities and the handler, and each drop reorders homeList, which orderOk later saves.
     */
    public void showOrderList() {
        homeList = homeService.gethomeList();
        listView.setVisibility(View.GONE);
        orderList.setVisibility(View.VISIBLE);
        subres.setVisibility(View.INVISIBLE);
        order.setVisibility(View.INVISIBLE);
        setting.setVisibility(View.INVISIBLE);
        orderOK.setVisibility(View.VISIBLE);
        orderList.setDropListener(mDropListener);
        ArrayList<String> list = new ArrayList<String>();
        for (HomeEntity entity : homeList) {
            list.add(entity.getVc_name());
        }
        orderAdapter = new HomeDragListAdapter(getActivity(), list, homeList,
                handler);
        orderList.setAdapter(orderAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh.refreshHome is a one-shot flag: it is cleared before the reload, so the next
        // resume just redraws.
        if (Refresh.refreshHome) {
            Refresh.refreshHome = false;
            reqHomeList();
        } else {
            refreshHome();
        }
    }
}
