/*
 * Hosts five tabs driven by a RadioGroup and swaps the R.id.content container to match the checked
 * tab. Each swap takes a fresh fragment from FragmentFactory and passes it the homeEntity that
 * this fragment received in its own arguments. Views are bound in onCreateView, and listeners and
 * the first tab are set up in onActivityCreated. The back and right buttons delegate to
 * JmportalOnClickListener, and onClick opens MainSearch for a view with id search.
 */
package com.eldero.custom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.eldero.android.base.jmportal.activity.MainSearch;
import com.eldero.android.base.jmportal.listener.JmportalOnClickListener;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.HomeEntity;

public class MainInfo extends Fragment implements View.OnClickListener {
	
	private HomeEntity homeEntity;
	private FragmentTransaction transaction;
	private FragmentManager fragmentManager;
	private Fragment fragment;
	private View root;
	private Button leftbtn, setting; //返回和跳转按钮
	private RadioGroup radioGroup;
	private RadioButton radio1, radio2, radio3, radio4, radio5;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// findViewById runs here because root has just been inflated.
		root = inflater.inflate(R.layout.activity, null);
		findViewById();
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}
	
	public void findViewById() {
		leftbtn = (Button) root.findViewById(R.id.leftbtn);
		setting = (Button) root.findViewById(R.id.setting);
		radioGroup = (RadioGroup) root.findViewById(R.id.rg_tab);
		radio1 = (RadioButton) root.findViewById(R.id.radio1);
		radio2 = (RadioButton) root.findViewById(R.id.radio2);
		radio3 = (RadioButton) root.findViewById(R.id.radio3);
		radio4 = (RadioButton) root.findViewById(R.id.radio4);
		radio5 = (RadioButton) root.findViewById(R.id.radio5);
	}


	private void initView() {
		// The arguments bundle must exist and carry "homeEntity", which is forwarded to every tab
		// fragment.
		homeEntity = (HomeEntity) getArguments().getSerializable("homeEntity");
		setting.setOnClickListener(new JmportalOnClickListener("right", getActivity(), null)); //可以跳转
		leftbtn.setOnClickListener(new JmportalOnClickListener("backfinsh", getActivity(), null));
		// Checking radio1 before the listener is attached fires nothing, so tab 1 is shown
		// explicitly on the next line.
		radio1.setChecked(true);
		replaceFragment(1);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Maps each radio id to its tab index; an id matching none of the five leaves the
				// content unchanged.
				if (radio1.getId() == checkedId) {
					replaceFragment(1);
				} else if (radio2.getId() == checkedId) {
					replaceFragment(2);
				} else if (radio3.getId() == checkedId) {
					replaceFragment(3);
				} else if (radio4.getId() == checkedId) {
					replaceFragment(4);
				} else if (radio5.getId() == checkedId) {
					replaceFragment(5);
				}
			}
		});
	}

	/**
	 * Each call builds a new fragment, so the previous tab's state is discarded. The index must be
	 * 1 to 5, because the factory returns null otherwise and setArguments would then fail.
	 */
	private void replaceFragment(int index) {
		fragmentManager = getFragmentManager();
		transaction = fragmentManager.beginTransaction();
		fragment = FragmentFactory.getInstanceByIndex(index);
		Bundle arg = new Bundle();
		arg.putSerializable("homeEntity", homeEntity);
		fragment.setArguments(arg);
		transaction.replace(R.id.content, fragment);
		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search:
			startActivity(new Intent(getActivity(), MainSearch.class));
			break;
		default:
			break;
		}
	}
}
