package com.bradavia.android.weixin.ui.act;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.app.StandInApplication;
import com.tandy.android.fw2.utils.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program in Robolectric against the API stand-in (StandInApplication starts it on
 * 127.0.0.1 and puts its address in "TEST_HOST"): the launcher screen through its 1.5 s, the home
 * with its feed, then the other three tabs. Prints what each screen shows and writes a screenshot of
 * each to target/screens/&lt;name&gt;.png, the texts to target/screens/screens.txt. Not a test
 * (Surefire's name patterns skip it); run it with
 * mvn -B test -Dtest=ProgramStart -Dsurefire.failIfNoSpecifiedTests=false && cat target/screens/screens.txt
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

	@Test
	public void start() throws Exception {
		print("API stand-in on 127.0.0.1:" + StandInApplication.server.getPort());
		PreferenceHelper.getInstance().put("HELPER_PAGE_VERSION", 1000);
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		idle(10);
		show(loading, "loading");
		Intent next = null;
		for (int i = 0; i < 300 && next == null; i++) {
			idle(1);
			next = shadowOf(loading).getNextStartedActivity();
		}
		if (next == null) {
			throw new AssertionError("the launcher screen did not go on");
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		for (int i = 0; i < 300 && main.findViewById(R.id.lsv_load_more) == null; i++) {
			idle(1);
		}
		idle(100);
		show(main, "home");
		// the user scrolls the home feed down to its articles
		ListView feed = (ListView) main.findViewById(R.id.lsv_load_more);
		feed.setSelection(feed.getHeaderViewsCount() + 1);
		idle(20);
		show(main, "home-feed");
		int[] tabs = {R.id.txv_main_rss, R.id.txv_main_find, R.id.txv_main_my};
		String[] names = {"video", "find", "my"};
		for (int t = 0; t < tabs.length; t++) {
			main.findViewById(tabs[t]).performClick();
			idle(100);
			show(main, names[t]);
		}
	}

	/** Prints a line and adds it to target/screens/screens.txt (Surefire keeps the output in a file of its own). */
	private static void print(String line) throws Exception {
		System.out.println(line);
		new File("target/screens").mkdirs();
		Writer out = new OutputStreamWriter(new FileOutputStream("target/screens/screens.txt",
				!line.startsWith("API stand-in")), "UTF-8");
		out.write(line + "\n");
		out.close();
	}

	private static void idle(int times) throws InterruptedException {
		for (int i = 0; i < times; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Prints the screen's visible texts and writes its screenshot. */
	private static void show(Activity activity, String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collect(decor, texts);
		print("== " + name + " (" + activity.getClass().getSimpleName() + "): " + texts);
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		print("   screenshot " + file.getPath());
	}

	private static void collect(View v, List<String> texts) {
		if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
			texts.add(((TextView) v).getText().toString().trim().replace('\n', ' '));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}
}
