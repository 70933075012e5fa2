/*
 * Robolectric tests of three parsers the start depends on: the channel list, the push categories
 * and the site state. Each parser is fed a valid reply and then an HTML error page. The tests show
 * which parsers throw JSONException on bad input and which absorb it, and that in every case the
 * result stored from the earlier good reply survives. Each test starts from a fresh database
 * singleton.
 */
package com.eldero.model.dataparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldero.model.dao.DatabaseOpenHelper;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.service.HomeService;
import com.eldero.model.service.MessageCenterService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The parsers the start rests on, each on a good and a broken reply. */
@RunWith(RobolectricTestRunner.class)
public class StartParsersTest {

	/**
	 * Not JSON, so parsing fails at the first character.
	 */
	private static final String BROKEN = "<html>502 Bad Gateway</html>";
	private Context context;

	@Before
	public void freshDatabase() throws Exception {
		// Cleared so that each test opens its own empty database in its own application.
		Field instance = DatabaseOpenHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void channelListIsStoredInMenuOrderAndABrokenOneThrows() throws Exception {
		// One ordinary channel, 5, with one resource, then the home channel 230 with two
		// resources, the second of which has an interaction type.
		new ParserHome().parserHome("[{\"i_id\":5,\"vc_name\":\"政务\",\"vc_channelType\":1,\"resources\":[{\"i_id\":2,\"vc_resname\":\"法规\"}]},"
				+ "{\"i_id\":230,\"vc_name\":\"首页\",\"resources\":[{\"i_id\":1,\"vc_resname\":\"要闻\",\"vc_type\":\"2\"},"
				+ "{\"i_id\":3,\"vc_resname\":\"天气\",\"vc_type\":\"3\",\"vc_hudongtype\":\"5\"}]}]", null);
		List<String> names = new ArrayList<String>();
		for (HomeEntity entity : new HomeService().gethomeList()) names.add(entity.getVc_flag() + ":" + entity.getVc_name());
		// Channel 5 is stored with flag c and its name only, and its resource is not listed. The
		// home channel itself is not stored. Its resources follow with flag r, in reply order.
		assertEquals(Arrays.asList("c:政务", "r:要闻", "r:天气"), names);
		// The string 5 in vc_hudongtype is stored as the int 5 on the third row.
		assertEquals(5, new HomeService().gethomeList().get(2).getHudongtype());
		try {
			new ParserHome().parserHome(BROKEN, null);
			fail("a broken channel list must not pass");
		} catch (JSONException expected) {
		}
		// The failed parse left the three rows stored earlier.
		assertEquals(3, new HomeService().gethomeList().size());
	}

	@Test
	public void pushCategoriesBecomeTagsAndABrokenReplyKeepsThem() {
		// Both categories become tags whatever isPublicSort says.
		ParserPushSorts.parserSorts("[{\"id\":\"1\",\"name\":\"通知\",\"isPublicSort\":\"1\"},{\"id\":\"7\",\"name\":\"天气\",\"isPublicSort\":\"0\"}]", context);
		assertEquals(Arrays.asList("1", "7"), new ArrayList<String>(new MessageCenterService().getSortHashSet(context)));
		// No exception is expected here: this parser handles the broken reply itself.
		ParserPushSorts.parserSorts(BROKEN, context);
		assertEquals(Arrays.asList("1", "7"), new ArrayList<String>(new MessageCenterService().getSortHashSet(context)));
	}

	@Test
	public void siteStateSetsTheSwitchesAndABrokenOneChangesNothing() throws Exception {
		SharedPreferences prefs = context.getSharedPreferences("Weimenhui", Context.MODE_PRIVATE);
		// jsearch is kept as a string and weibotype as an int, and funList is parsed into the
		// static ParserSplash.funList.
		ParserSplash.parserSiteState("{\"jsearch\":\"1\",\"weibotype\":2,\"funList\":[{\"resourceType\":\"7\",\"state\":\"0\",\"hudongType\":\"\"}]}", prefs);
		assertEquals("1", prefs.getString("jsearch", null));
		assertEquals(2, prefs.getInt("weibotype", 0));
		assertEquals("0", ParserSplash.funList.get(0).getState());
		try {
			ParserSplash.parserSiteState(BROKEN, prefs);
			fail("a broken site state must not pass");
		} catch (JSONException expected) {
		}
		// Neither the preferences nor funList changed after the failure, so one entry remains.
		assertEquals("1", prefs.getString("jsearch", null));
		assertEquals(1, ParserSplash.funList.size());
	}
}
