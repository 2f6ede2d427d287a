/*
 * Walks the picture channel from the home pager. The grid shows 20 pictures of sub-category 51,
 * its footer loads two more and reports the end, and the channel manager switches to category 52.
 * A picture then opens the full-screen viewer with three pages, and the download button writes a
 * PNG to external storage. MainActivity is built directly, without the loading screen, and most
 * waits are fixed idle calls, so each step assumes the server's answer arrived within that idle.
 */
package com.bradavia.android.weixin.ui.frg;

import static com.bradavia.android.weixin.ui.frg.SearchJobsTest.idle;
import static com.bradavia.android.weixin.ui.frg.RssJobsTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.app.StandInApplication;
import com.bradavia.android.weixin.cache.GirlCategoryCache;
import com.bradavia.android.weixin.entity.resp.GirlCategoryItemRespEntity;
import com.bradavia.android.weixin.entity.resp.GirlSubCategoryItemRespEntity;
import com.bradavia.android.weixin.ui.act.GirlChannelManagerActivity;
import com.bradavia.android.weixin.ui.act.ImageShowActivity;
import com.bradavia.android.weixin.ui.act.MainActivity;
import com.bradavia.android.weixin.widget.LoadMorePinterestView;
import com.tandy.android.fw2.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class GirlJobsTest {

	@Test
	public void theGridShowsTheChosenSubCategoryPageByPageAndAPictureOpensFullScreenPagesAndSaves() throws Exception {
		PreferenceHelper.getInstance().put("HELPER_PAGE_VERSION", 1000);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		idle(1000);
		ViewPager pager = (ViewPager) main.findViewById(R.id.vp_pager);
		// Position 5 is selected, and the grid is then searched for across the whole pager, not
		// only inside that page.
		pager.setCurrentItem(5);
		idle(1500);
		LoadMorePinterestView grid = (LoadMorePinterestView) find(pager, R.id.lsv_beautiful_girl_load_more);
		assertEquals(20, grid.getAdapter().getCount());
		// GirlCategoryCache must hold 51 as the selected channel before any pick is made.
		assertEquals(51, GirlCategoryCache.getInstance().getSelectedChannel());
		// the footer loads the next page, which follows the first 20; then the end is reached
		ArticleDetailJobsTest.find(grid, com.bradavia.android.weixin.widget.footer.LoadingFooterView.class).performClick();
		idle(1000);
		assertEquals(22, grid.getAdapter().getCount());
		// The last item, at index 21, has id 630, so the second page was appended after the first
		// 20 rather than replacing them.
		assertEquals(630, ((GirlSubCategoryItemRespEntity) grid.getAdapter().getItem(21)).getId());
		assertEquals("已经到底了…", ShadowToast.getTextOfLatestToast());

		find(pager, R.id.imv_beautiful_girl_more).performClick();
		Intent manager = shadowOf(main).getNextStartedActivity();
		GirlChannelManagerActivity channels = Robolectric.buildActivity(GirlChannelManagerActivity.class, manager).setup().get();
		idle(800);
		GridView choices = (GridView) channels.findViewById(R.id.grd_girl_channel_manager);
		// Every entry with id 52 is clicked, and the loop goes on after a match.
		for (int i = 0; i < choices.getAdapter().getCount(); i++) {
			if (((GirlCategoryItemRespEntity) choices.getAdapter().getItem(i)).getId() == 52) {
				choices.performItemClick(choices.getChildAt(i), i, i);
			}
		}
		// Pausing and resuming lets the main screen pick up the change made in the manager screen.
		// The grid then shows 8 pictures, starting with id 602.
		controller.pause().resume();
		idle(1500);
		assertEquals(8, grid.getAdapter().getCount());
		GirlSubCategoryItemRespEntity first = (GirlSubCategoryItemRespEntity) grid.getAdapter().getItem(0);
		assertEquals(602, first.getId());

		// find returns the first matching image in the grid, and the girlID in the intent shows
		// that it belongs to item 602.
		find(grid, R.id.imv_beautiful_girl_staggered).performClick();
		Intent show = shadowOf(main).getNextStartedActivity();
		assertEquals(602, show.getIntExtra("girlID", -1));
		ImageShowActivity pictures = Robolectric.buildActivity(ImageShowActivity.class, show).setup().get();
		idle(1000);
		ViewPager images = (ViewPager) pictures.findViewById(R.id.vip_show_pager);
		assertEquals(3, images.getAdapter().getCount());
		// Moving to the last of the three pages sets the counter to 3/3.
		images.setCurrentItem(2);
		assertEquals("3/3", ((TextView) pictures.findViewById(R.id.txv_show_page_number)).getText().toString());
		assertEquals(View.VISIBLE, pictures.findViewById(R.id.imv_show_next).getVisibility());

		// External storage is marked mounted before the download, because the file is looked for
		// under getExternalStorageDirectory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		pictures.findViewById(R.id.imv_show_download).performClick();
		// Polls up to 100 times while the latest toast still begins with 已经, which is the
		// end-of-list toast left from paging, so the loop ends once another toast appears.
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast().startsWith("已经"); i++) {
			idle(40);
		}
		// The picture is written to storage; Robolectric's MediaStore cannot decode it for the gallery.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "TopWxImg").listFiles();
		// Exactly one file must be in TopWxImg. If the folder was never made, listFiles returns
		// null and this line throws.
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);
	}
}
