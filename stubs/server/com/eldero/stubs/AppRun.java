package com.eldero.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.base.zgsh.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The run command's launcher (not a test): starts the local portal server, launches the manifest's launcher
 * activity under Robolectric, taps enter as a user would, prints what Splash and Home show and saves a
 * screenshot of each in the build directory (target/).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

	@Test
	public void run() throws Exception {
		PortalServer.start();
		// frames only as the clock is moved on below (else the splash slideshow's endless animation keeps the looper busy)
		ShadowChoreographer.setPaused(true);
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity splash = start(launch);
		View enter = splash.findViewById(R.id.splash_filpin);
		TextView title = splash.findViewById(R.id.news_title);
		idle(() -> enter.getVisibility() == View.VISIBLE && title.getText().length() > 0);
		System.out.println("Splash: title \"" + title.getText() + "\", enter " + (enter.getVisibility() == View.VISIBLE ? "visible" : "hidden"));
		screenshot(splash, "splash");
		if (enter.getVisibility() != View.VISIBLE) throw new AssertionError("the enter control never showed");

		enter.performClick();
		Activity home = start(shadowOf(splash).getNextStartedActivity());
		ListView menu = home.findViewById(R.id.menu_listview);
		ViewGroup main = home.findViewById(R.id.main_fram);
		idle(() -> menu.getAdapter() != null && menu.getAdapter().getCount() > 0 && main.getChildCount() > 0);
		StringBuilder entries = new StringBuilder();
		ListAdapter rows = menu.getAdapter();
		for (int i = 0; rows != null && i < rows.getCount(); i++)
			entries.append(i == 0 ? "" : ", ").append(((TextView) rows.getView(i, null, menu).findViewById(R.id.text_home_item)).getText());
		TextView mainTitle = main.findViewById(R.id.title);
		ListView list = main.findViewById(R.id.infolist);
		System.out.println(home.getClass().getSimpleName() + ": menu [" + entries + "], main title \"" + (mainTitle == null ? "" : mainTitle.getText())
				+ "\"" + (list == null ? "" : ", list rows " + (list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount())));
		screenshot(home, "home");
		((com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity) home).showMenu();
		idle(() -> true);
		screenshot(home, "menu");
	}

	/** Builds, shows, resumes and focuses the activity the intent names. */
	public static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Activity activity = controller.windowFocusChanged(true).get();
		System.out.println("started " + type.getSimpleName());
		return activity;
	}

	/** Runs the main looper (its clock moving on) while background work answers, until done or 60 s have passed, then one second more. */
	public static void idle(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(50))
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Draws the window into build-dir/&lt;name&gt;.png (the build dir is where the resources apk lies). */
	static void screenshot(Activity activity, String name) throws Exception {
		Properties config = new Properties();
		config.load(AppRun.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties"));
		File file = new File(new File(config.getProperty("android_resource_apk")).getParentFile(), name + ".png");
		View root = activity.getWindow().getDecorView();
		// laid out here: with the choreographer paused the last changes (e.g. list rows) may not be laid out yet
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getWidth(), root.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot " + file);
	}
}
