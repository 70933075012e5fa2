// Stand-in for the JPush SDK's JPushInterface (push service not available here): keeps the alias and tags it is given.
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

	/** The alias and tags last set, readable by tests. */
	public static String alias;
	public static Set<String> tags = new LinkedHashSet<String>();

	public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
		JPushInterface.alias = alias;
		JPushInterface.tags = tags == null ? new LinkedHashSet<String>() : new LinkedHashSet<String>(tags);
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
