/*
 * Hosts a VideoFragment in a bare FragmentActivity, with the API host pointed at an ApiServer that
 * starts on a free port before each test and stops after it. The arguments mark the fragment as
 * video channel 7. The test polls the main looper until the adapter holds a first page of 10, then
 * 12 with distinct ids after the footer tap.
 */
package com.bradavia.android.weixin.mvp.videolist.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.tandy.android.fw2.utils.app.TandyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

import apiserver.ApiServer;

/** A video channel's page lists its videos from the API stand-in and pages on with load-more. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TandyApplication.class)
public class VideoFragmentTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        // start(0) binds any free port and returns it; the host URL is built from it with a
        // trailing slash.
        ProjectConstants.Url.setAPI_HOST("http://127.0.0.1:" + server.start(0) + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Pumps the main looper with 25 ms sleeps up to 200 times, about 5 s, and stops once count is
     * reached. It never fails by itself; the caller's assert does.
     */
    private void idleUntilCount(VideoAdapter adapter, int count) throws InterruptedException {
        for (int i = 0; i < 200 && adapter.getCount() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void listsTheChannelsVideosAndLoadsTheNextPage() throws Exception {
        Bundle args = new Bundle();
        args.putBoolean("KEY_CHANNEL_IS_VEDIO", true);
        args.putString("KEY_CHANNEL_ID", "7");
        args.putString("KEY_CHANNEL_CID", "7");
        args.putInt("KEY_CHANNEL_VIDEO_TPYE", 1);
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ListView list = (ListView) fragment.getView().findViewById(R.id.lsv_load_more);
        ListAdapter listAdapter = list.getAdapter();
        VideoAdapter adapter = (VideoAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
        idleUntilCount(adapter, 10);
        assertEquals(10, adapter.getCount());

        // a tap on the list's footer loads the second page: the channel's last two videos
        ViewGroup footer = (ViewGroup) listAdapter.getView(listAdapter.getCount() - 1, null, list);
        footer.getChildAt(0).performClick();
        idleUntilCount(adapter, 12);
        assertEquals(12, adapter.getCount());
        // Collecting ids in a set makes any video repeated across the two pages show as a size
        // below 12.
        Set<String> ids = new HashSet<String>();
        for (VideoDomain video : adapter.getItemList()) {
            ids.add(video.getId());
        }
        assertEquals(12, ids.size());
        assertTrue(ids.contains("9001"));
    }
}
