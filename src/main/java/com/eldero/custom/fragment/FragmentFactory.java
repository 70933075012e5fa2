/*
 * Maps tab indexes 1 to 5 to a new fragment instance on each call; any other index returns null.
 */
package com.eldero.custom.fragment;

import android.support.v4.app.Fragment;

public class FragmentFactory {

	// 获取各个Fragment
	public static Fragment getInstanceByIndex(int index) {
		Fragment fragment = null;
		switch (index) {
		case 1:
			fragment = new NewsCenterFragment();
			break;
		case 2:
			fragment = new AboutFragment();
			break;
		case 3:
			fragment = new InvestorFragment();
			break;
		case 4:	
			fragment = new SocietyFragment();
			break;
		case 5:	
			fragment = new Weibolist();
			break;
		default:
			break;
		}
		return fragment;
	}
}
