/*
 * Robolectric tests of the app's start against a local portal server that is started once for the
 * class. Before each test the DatabaseOpenHelper singleton is cleared by reflection and
 * choreographer frames are paused; AppRun then starts activities from real intents. The first test
 * checks Splash, the guide title and the push tags against a JSON data file. It then follows the
 * enter button into HomeActivity and compares the menu with the file's channels. The second test
 * removes the network and checks the warning.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.dao.DatabaseOpenHelper;
import com.eldero.stubs.AppRun;
import com.eldero.stubs.PortalServer;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** The app's start: the launcher Splash into HomeActivity, on the local portal server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private Context context;

	@BeforeClass
	public static void server() throws Exception {
		// Started once; every test in the class uses the same server.
		PortalServer.start();
	}

	@Before
	public void freshStart() throws Exception {
		// the database singleton outlives a test's application: each test starts on its own empty database
		Field instance = DatabaseOpenHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// While paused, frame callbacks do not fire on their own.
		ShadowChoreographer.setPaused(true);
		context = RuntimeEnvironment.getApplication();
	}

	private Activity launch() throws Exception {
		// Launches whatever activity the manifest names as the launcher, the same entry a tap on
		// the app icon takes.
		return AppRun.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	@Test
	public void launcherLeadsIntoHomeWithTheDataFilesChannels() throws Exception {
		Activity splash = launch();
		assertEquals(Splash.class, splash.getClass());
		// splash_filpin is the enter control; news_title shows a guide picture's name.
		View enter = splash.findViewById(R.id.splash_filpin);
		TextView title = splash.findViewById(R.id.news_title);
		// The condition given to AppRun.idle: enter is visible and a title has loaded.
		AppRun.idle(() -> enter.getVisibility() == View.VISIBLE && title.getText().length() > 0);
		// The path comes from the portal.data system property, or else the default path.
		JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("portal.data", "stubs/portal-data.json"))), "UTF-8"));
		JSONArray guide = data.getJSONObject("guide").getJSONArray("guidepic");
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < guide.length(); i++) titles.add(guide.getJSONObject(i).getString("name"));
		// The shown title must be one of the guide pictures' names; which one is not fixed.
		assertEquals(true, titles.contains(title.getText().toString()));
		// the push categories became the push tags
		assertEquals(data.getJSONArray("pushSorts").length(), JPushInterface.tags.size());

		enter.performClick();
		// The intent Splash started, read from its shadow without launching it.
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Constants.IS_SHOW_USERGUID is off: even the first launch goes straight into Home
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		Activity home = AppRun.start(next);
		ListView menu = home.findViewById(R.id.menu_listview);
		// The condition: the menu adapter exists and has rows.
		AppRun.idle(() -> menu.getAdapter() != null && menu.getAdapter().getCount() > 0);

		// the menu: the home channel's resources, then the other channels, as the data file orders them
		List<String> expected = new ArrayList<String>();
		JSONArray channels = data.getJSONArray("channels");
		for (int i = 0; i < channels.length(); i++) {
			JSONObject channel = channels.getJSONObject(i);
			// Channel 230 is replaced by its resources' names, while every other channel adds its
			// own name. For example, channels 5, 230 with resources A and B, then 7, give the name
			// of 5, A, B, the name of 7.
			if (channel.getInt("i_id") != 230) {
				expected.add(channel.getString("vc_name"));
				continue;
			}
			JSONArray resources = channel.getJSONArray("resources");
			for (int j = 0; j < resources.length(); j++) expected.add(resources.getJSONObject(j).getString("vc_resname"));
		}
		List<String> entries = new ArrayList<String>();
		ListAdapter rows = menu.getAdapter();
		for (int i = 0; i < rows.getCount(); i++)
			entries.add(((TextView) rows.getView(i, null, menu).findViewById(R.id.text_home_item)).getText().toString());
		assertEquals(expected, entries);
		// the first entry opened in the main area
		assertEquals(expected.get(0), ((TextView) home.findViewById(R.id.main_fram).findViewById(R.id.title)).getText().toString());

		// Back asks whether to leave
		home.onBackPressed();
		// Only the dialog's presence is checked; none of its buttons is pressed.
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void withoutNetworkSplashWarnsAndHidesEnter() throws Exception {
		// With no active network info, the shadow reports the device as offline.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity splash = launch();
		assertEquals(context.getString(R.string.bad_net_warning), ShadowToast.getTextOfLatestToast());
		// Must be exactly INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, splash.findViewById(R.id.splash_filpin).getVisibility());
	}
}
