package com.bradavia.android.weixin.ui.frg;

import static com.bradavia.android.weixin.ui.frg.IntegralJobsTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.ui.frg.dialog.DialogUserLoginFragment;
import com.bradavia.android.weixin.app.StandInApplication;
import com.bradavia.android.weixin.cache.IdListCache;
import com.bradavia.android.weixin.cache.db.provider.ArticleDetailContract.ArticleDetailTable;
import com.bradavia.android.weixin.ui.act.ArticleImageShowActivity;
import com.bradavia.android.weixin.util.FootMarkCacheHelper;
import com.bradavia.android.weixin.util.VoteCacheManager;
import com.bradavia.android.weixin.ui.act.DetailFragmentActivity;
import com.bradavia.android.weixin.util.NavigationHelper;

import com.bradavia.android.weixin.adapter.CommentListAdapter;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleCommentSendFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleDetailMoreOperateFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleDetailShareFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleDetailShareMoreFragment;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class ArticleDetailJobsTest {

	@After
	public void logout() {
		UserManager.logout(RuntimeEnvironment.getApplication());
	}

	private static android.app.Activity host() {
		return Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
	}

	private static DetailFragmentActivity openDetail(android.app.Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(DetailFragmentActivity.class, next).setup().get();
	}

	private static void settle(int rounds) throws InterruptedException {
		for (int i = 0; i < rounds; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void openArticleShowsItsPartsThenMarksItReadCachedAndInFootprints() throws Exception {
		android.app.Activity from = host();
		NavigationHelper.openArticle(from, 1001, null);
		DetailFragmentActivity activity = openDetail(from);
		settle(60);

		assertEquals("要闻 第1条：一周回顾", text(activity, R.id.txv_article_detail_title));
		assertEquals("城市生活", text(activity, R.id.txv_article_detail_microno_source));
		assertEquals("+ 订阅", text(activity, R.id.txv_article_detail_microno_rss));
		assertTrue(activity.findViewById(R.id.txv_article_detail_microno_rss).isShown());
		assertEquals("22", text(activity, R.id.bgv_article_detail_comment));
		android.webkit.WebView web = (android.webkit.WebView) activity.findViewById(R.id.web_common);
		String page = shadowOf(web).getLastLoadedUrl();
		assertTrue(page, new String(java.nio.file.Files.readAllBytes(new java.io.File(page.substring(7)).toPath()), "UTF-8").contains("第1001篇正文"));
		assertEquals(3, ((ViewGroup) activity.findViewById(R.id.lin_article_detail_relative_article)).getChildCount());
		assertTrue(((android.widget.ListView) activity.findViewById(R.id.lsv_load_more)).getAdapter().getCount() > 1);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_article_detail_ad).getVisibility());

		assertTrue(IdListCache.getInstance().containsId(1001));
		android.database.Cursor cached = activity.getContentResolver().query(ArticleDetailTable.CONTENT_URI2,
				ArticleDetailTable.PROJECTION, ArticleDetailTable.PROJECTION[0] + "=1001", null, null);
		assertTrue(cached.moveToFirst());
		cached.close();
		assertEquals(1001, FootMarkCacheHelper.loadFootMarks().get(0).getArticle().getArticleinfo().getId());

		// a picture of the body opens the picture viewer at that picture
		Object bridge = shadowOf(web).getJavascriptInterface("javaHandler");
		java.lang.reflect.Method click = bridge.getClass().getMethod("onWebImgClick", String.class, String[].class);
		click.setAccessible(true);
		click.invoke(bridge, "http://h/b.png", new String[] {"http://h/a.png", "http://h/b.png"});
		Intent show = shadowOf(activity).getNextStartedActivity();
		assertEquals(ArticleImageShowActivity.class.getName(), show.getComponent().getClassName());
		assertEquals(1, show.getIntExtra("index", -1));
	}

	@Test
	public void aGalleryArticleFoundAndTappedShowsItsPictures() throws Exception {
		DetailFragmentActivity results = SearchJobsTest.searchFromIndex("要闻 第9条：一周回顾");
		android.widget.ListView list = (android.widget.ListView) results.findViewById(R.id.lv_find_microno_search_pager);
		View view = SearchJobsTest.rows(list).getView(0, null, list);
		assertTrue(IntegralJobsTest.text(view), IntegralJobsTest.text(view).contains("2 图|"));
		assertTrue(ChannelPageJobsTest.tap(view));
		DetailFragmentActivity activity = openDetail(results);
		settle(40);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.frl_article_detail_gallery).getVisibility());
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.vip_show_pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("(1/2)第一张", ((TextView) pager.getChildAt(0).findViewById(R.id.txv_show_des)).getText().toString());
	}

	private static DetailFragmentActivity article(int id) throws Exception {
		android.app.Activity from = host();
		NavigationHelper.openArticle(from, id, null);
		DetailFragmentActivity activity = openDetail(from);
		settle(40);
		return activity;
	}

	private static int collectedCount() throws Exception {
		android.app.Activity from = host();
		NavigationHelper.startDetailActivity(from, MyArticleContainerFragment.class.getName(), null);
		DetailFragmentActivity mine = openDetail(from);
		settle(30);
		android.widget.ListView list = (android.widget.ListView) mine.findViewById(R.id.lsv_load_more);
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void collectNeedsLoginThenShowsInMyCollectionsUntilCancelled() throws Exception {
		DetailFragmentActivity activity = article(1002);
		activity.findViewById(R.id.lin_article_detail_collect).performClick();
		settle(5);
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag(DialogUserLoginFragment.class.getName()) != null);

		login();
		activity = article(1002);
		activity.findViewById(R.id.lin_article_detail_collect).performClick();
		settle(30);
		assertTrue(activity.findViewById(R.id.txv_article_detail_collect).isSelected());
		assertEquals(1, collectedCount());

		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		activity.findViewById(R.id.lin_article_detail_collect).performClick();
		settle(30);
		assertFalse(activity.findViewById(R.id.txv_article_detail_collect).isSelected());
		assertEquals(0, collectedCount());
	}

	@SuppressWarnings("unchecked")
	static <T> T find(View v, Class<T> type) {
		if (type.isInstance(v)) return (T) v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null) return found;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	static <T> T fragment(android.support.v4.app.FragmentManager manager, Class<T> type) {
		for (android.support.v4.app.Fragment f : manager.getFragments()) {
			if (type.isInstance(f)) return (T) f;
		}
		return null;
	}

	/** What the stand-in stored under the given name (its DataStore, read through its own members). */
	@SuppressWarnings("unchecked")
	static List<com.google.gson.JsonObject> stored(String name) throws Exception {
		java.lang.reflect.Field d = StandInApplication.server.getClass().getDeclaredField("dispatcher");
		d.setAccessible(true);
		Object dispatcher = d.get(StandInApplication.server);
		java.lang.reflect.Field st = dispatcher.getClass().getDeclaredField("store");
		st.setAccessible(true);
		Object store = st.get(dispatcher);
		java.lang.reflect.Method all = store.getClass().getDeclaredMethod("all", String.class);
		all.setAccessible(true);
		return (List<com.google.gson.JsonObject>) all.invoke(store, name);
	}

	private static ArticleCommentListFragment comments(android.app.Activity from) throws Exception {
		DetailFragmentActivity list = openDetail(from);
		settle(30);
		return fragment(list.getSupportFragmentManager(), ArticleCommentListFragment.class);
	}

	private static View row(ArticleCommentListFragment list, String content) {
		android.widget.ListView view = (android.widget.ListView) list.getView().findViewById(R.id.lsv_load_more);
		CommentListAdapter adapter = (CommentListAdapter) ((android.widget.HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter();
		for (int i = adapter.getCount() - 1; i >= 0; i--) {
			if (adapter.getItem(i) != null && content.equals(adapter.getItem(i).getContent())) {
				return adapter.getView(i, null, view);
			}
		}
		return null;
	}

	private static DialogArticleCommentSendFragment send(ArticleCommentListFragment list, String text) throws Exception {
		DialogArticleCommentSendFragment dialog = fragment(list.getChildFragmentManager(), DialogArticleCommentSendFragment.class);
		((android.widget.EditText) dialog.getDialog().findViewById(R.id.edt_dlg_article_comment_input)).setText(text);
		dialog.getDialog().findViewById(R.id.btn_dlg_article_comment_send).performClick();
		settle(30);
		return dialog;
	}

	@Test
	public void commentsPageAndTakeANewCommentAReplyCopyAndReport() throws Exception {
		login();
		DetailFragmentActivity detail = article(1001);
		detail.findViewById(R.id.lin_article_detail_comment).performClick();
		ArticleCommentListFragment list = comments(detail);
		android.widget.ListView lv = (android.widget.ListView) list.getView().findViewById(R.id.lsv_load_more);
		CommentListAdapter adapter = (CommentListAdapter) ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		assertEquals(20, adapter.getCommentCount());
		find(lv.getAdapter().getView(lv.getCount() - 1, null, lv), com.bradavia.android.weixin.widget.footer.LoadingFooterView.class).performClick();
		settle(30);
		assertEquals(22, adapter.getCommentCount());

		list.getView().findViewById(R.id.edt_article_comment_input).performClick();
		settle(5);
		send(list, "写得好");
		assertTrue(row(list, "写得好") != null);

		row(list, "第10条评论").findViewById(R.id.txv_article_comment_publishtime).performClick();
		settle(5);
		send(list, "同意楼上");
		detail.findViewById(R.id.lin_article_detail_comment).performClick();
		ArticleCommentListFragment fresh = comments(detail);
		assertTrue(row(fresh, "写得好") != null);
		assertEquals(View.VISIBLE, row(fresh, "同意楼上").findViewById(R.id.txv_article_comment_reply).getVisibility());
		// comment 10 answered no one: the quote is its author's alone
		assertEquals("读者10:第10条评论", ((TextView) row(fresh, "同意楼上").findViewById(R.id.txv_article_comment_reply)).getText().toString());

		row(fresh, "第5条评论").performClick();
		android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.txv_pop_article_comment_copy).performClick();
		android.content.ClipboardManager clip = (android.content.ClipboardManager) detail.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
		assertEquals("第5条评论", clip.getPrimaryClip().getItemAt(0).getText().toString());

		row(fresh, "第6条评论").performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.txv_pop_article_comment_report).performClick();
		android.app.Dialog report = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		ViewGroup root = (ViewGroup) find(report.getWindow().getDecorView(), android.widget.EditText.class).getParent();
		((ViewGroup) root.getChildAt(3)).getChildAt(1).performClick();
		settle(20);
		com.google.gson.JsonObject filed = stored("reports").get(0);
		assertEquals("6", filed.get("relationid").getAsString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aReplyFromTheDetailsHotCommentsGoesToItsArticleAndTheListHoldsItWrapped() throws Exception {
		// native graphics wraps text at the width it is given (legacy keeps it on one line)
		login();
		DetailFragmentActivity detail = article(1001);
		ArticleDetailContainerFragment container = fragment(detail.getSupportFragmentManager(), ArticleDetailContainerFragment.class);
		ArticleDetailHotCommentFragment hot = fragment(container.getChildFragmentManager(), ArticleDetailHotCommentFragment.class);
		android.widget.ListView lv = (android.widget.ListView) hot.getView().findViewById(R.id.lsv_load_more);
		CommentListAdapter adapter = (CommentListAdapter) ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		int position = 0;
		while (!"第9条评论".equals(adapter.getItem(position).getContent())) position++;
		adapter.getView(position, null, lv).findViewById(R.id.txv_article_comment_publishtime).performClick();
		settle(5);
		DialogArticleCommentSendFragment dialog = fragment(hot.getChildFragmentManager(), DialogArticleCommentSendFragment.class);
		String comment = "说得对，这一条回复很长，它在详情的热门评论里要折成好几行才放得下，下面的评论不能被它挤掉";
		((android.widget.EditText) dialog.getDialog().findViewById(R.id.edt_dlg_article_comment_input)).setText(comment);
		dialog.getDialog().findViewById(R.id.btn_dlg_article_comment_send).performClick();
		settle(30);
		List<com.google.gson.JsonObject> all = stored("comments");
		com.google.gson.JsonObject reply = all.get(all.size() - 1);
		assertEquals(comment, reply.get("content").getAsString());
		assertEquals(1001, reply.get("articleid").getAsInt());
		assertEquals(9, reply.getAsJsonObject("replycomment").get("id").getAsInt());

		// the list reloads with the reply first, wrapped over several lines at the list's width
		assertEquals(comment, adapter.getItem(0).getContent());
		int width = View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.EXACTLY);
		View first = adapter.getView(0, null, lv);
		first.measure(width, 0);
		int wrapped = first.getMeasuredHeight();
		first.measure(0, 0);
		assertTrue(wrapped > first.getMeasuredHeight());
		int rows = lv.getDividerHeight() * (adapter.getCount() - 1);
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, lv);
			row.measure(width, 0);
			rows += row.getMeasuredHeight();
		}
		assertEquals(rows, lv.getLayoutParams().height);
	}

	@Test
	public void anEmptyCommentIsRefusedAndNothingIsSent() throws Exception {
		login();
		DetailFragmentActivity detail = article(1004);
		detail.findViewById(R.id.txv_article_detail_write_comment).performClick();
		settle(5);
		DialogArticleCommentSendFragment dialog = fragment(fragment(detail.getSupportFragmentManager(), ArticleDetailContainerFragment.class)
				.getChildFragmentManager(), DialogArticleCommentSendFragment.class);
		assertFalse(dialog.getDialog().findViewById(R.id.btn_dlg_article_comment_send).isEnabled());
		((android.widget.EditText) dialog.getDialog().findViewById(R.id.edt_dlg_article_comment_input)).setText("   ");
		int stored = stored("comments").size();
		dialog.getDialog().findViewById(R.id.btn_dlg_article_comment_send).performClick();
		settle(20);
		assertEquals(detail.getString(R.string.hint_comment_empty), ((TextView) find(org.robolectric.shadows.ShadowToast.getLatestToast().getView(), TextView.class)).getText().toString());
		assertEquals(stored, stored("comments").size());
	}

	private static int storedCount(String name, String id) throws Exception {
		for (com.google.gson.JsonObject o : stored(name)) {
			if (id.equals(o.get("id").getAsString())) return o.has("supportcount") ? o.get("supportcount").getAsInt() : 0;
		}
		return -1;
	}

	@Test
	public void upvotingAnArticleAndACommentCountsOnceOnTheStandInAndOnScreen() throws Exception {
		DetailFragmentActivity detail = article(1001);
		detail.findViewById(R.id.txv_article_praise).performClick();
		settle(20);
		detail.findViewById(R.id.txv_article_praise).performClick();
		settle(20);
		assertEquals("1个赞", text(detail, R.id.txv_article_praise));
		assertEquals(1, storedCount("articles", "1001"));

		detail.findViewById(R.id.lin_article_detail_comment).performClick();
		ArticleCommentListFragment list = comments(detail);
		int before = storedCount("comments", "8");
		View up = row(list, "第8条评论").findViewById(R.id.txv_article_comment_up);
		up.performClick();
		settle(20);
		assertEquals(before + 1, storedCount("comments", "8"));
		View again = row(list, "第8条评论").findViewById(R.id.txv_article_comment_up);
		assertEquals(String.valueOf(before + 1), ((TextView) again).getText().toString());
		assertFalse(again.isEnabled());
	}

	private static View shareTarget(DetailFragmentActivity detail, int id) throws Exception {
		detail.findViewById(R.id.lin_article_detail_share).performClick();
		settle(3);
		ArticleDetailContainerFragment container = fragment(detail.getSupportFragmentManager(), ArticleDetailContainerFragment.class);
		DialogArticleDetailShareFragment share = fragment(container.getChildFragmentManager(), DialogArticleDetailShareFragment.class);
		return share.getDialog().findViewById(id);
	}

	private static void installApp(String pkg, String activity, String action) {
		android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
		info.activityInfo = new android.content.pm.ActivityInfo();
		info.activityInfo.packageName = pkg;
		info.activityInfo.name = activity;
		info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = pkg;
		Intent intent = new Intent(action);
		if (Intent.ACTION_SEND.equals(action)) {
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setType("text/plain");
		} else {
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setPackage(pkg);
		}
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
	}

	@Test
	public void shareReachesEachTargetWithTheTitleAndLink() throws Exception {
		DetailFragmentActivity detail = article(1003);
		String title = "要闻 第3条：专家解读";
		String link = "http://127.0.0.1:" + StandInApplication.server.getPort() + "/page/article-1003";

		shareTarget(detail, R.id.txv_share_copy).performClick();
		android.content.ClipboardManager clip = (android.content.ClipboardManager) detail.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
		assertEquals(link, clip.getPrimaryClip().getItemAt(0).getText().toString());

		shareTarget(detail, R.id.txv_share_sina).performClick();
		Intent weibo = shadowOf(detail).getNextStartedActivity();
		assertEquals(WeiboShareFragment.class.getName(), weibo.getStringExtra("KEY_FRAGMENT_NAME"));
		assertEquals(title, weibo.getBundleExtra("KEY_FRAGMENT_ARGUMENTS").getString("title"));
		assertEquals(link, weibo.getBundleExtra("KEY_FRAGMENT_ARGUMENTS").getString("url"));

		installApp("org.example.notes", "org.example.notes.Share", Intent.ACTION_SEND);
		shareTarget(detail, R.id.txv_share_more).performClick();
		settle(3);
		ArticleDetailContainerFragment container = fragment(detail.getSupportFragmentManager(), ArticleDetailContainerFragment.class);
		DialogArticleDetailShareMoreFragment more = fragment(container.getChildFragmentManager(), DialogArticleDetailShareMoreFragment.class);
		android.widget.GridView grid = (android.widget.GridView) more.getDialog().findViewById(R.id.grv_share_app);
		grid.performItemClick(null, 0, 0);
		Intent send = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("org.example.notes", send.getComponent().getPackageName());
		assertEquals(title + "\n" + link, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void readingOptionsSetTextSizeNightModeBrightnessAndBrowser() throws Exception {
		android.app.Activity from = host();
		NavigationHelper.startDetailActivity(from, SetTextSizeFragment.class.getName(), null);
		openDetail(from).findViewById(R.id.rel_size_lx).performClick();

		DetailFragmentActivity detail = article(1003);
		android.webkit.WebView web = (android.webkit.WebView) detail.findViewById(R.id.web_common);
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertEquals(140, web.getSettings().getTextZoom());

		detail.findViewById(R.id.imb_article_detail_more).performClick();
		settle(3);
		ArticleDetailContainerFragment container = fragment(detail.getSupportFragmentManager(), ArticleDetailContainerFragment.class);
		android.app.Dialog more = fragment(container.getChildFragmentManager(), DialogArticleDetailMoreOperateFragment.class).getDialog();
		View sizes = more.findViewById(R.id.chb_article_detail_font_size);
		sizes.layout(0, 0, 400, 40);
		sizes.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals(80, web.getSettings().getTextZoom());
		assertEquals(0, com.tandy.android.fw2.utils.PreferenceHelper.getInstance().getInt("ARTICLE_DETAIL_FONT_SIZE", 1));

		android.widget.SeekBar bar = (android.widget.SeekBar) more.findViewById(R.id.skb_article_screen_brightness);
		shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
		bar.setProgress(bar.getMax());
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals(1f, detail.getWindow().getAttributes().screenBrightness, 0.001f);

		more.findViewById(R.id.txv_article_detail_dialog_browser).performClick();
		Intent view = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.org/news/1003", view.getDataString());

		boolean night = com.bradavia.android.weixin.util.ThemeHelper.isNightMode();
		detail.findViewById(R.id.imb_article_detail_more).performClick();
		settle(3);
		((android.widget.CheckBox) fragment(container.getChildFragmentManager(), DialogArticleDetailMoreOperateFragment.class).getDialog()
				.findViewById(R.id.chb_article_detail_night)).performClick();
		assertEquals(!night, com.bradavia.android.weixin.util.ThemeHelper.isNightMode());
		assertEquals(!night, com.tandy.android.fw2.utils.PreferenceHelper.getInstance().getBoolean("IS_NIGHT_MODE", night));
		// the open article is drawn again in the new mode's colours
		String page = shadowOf(web).getLastLoadedUrl();
		assertTrue(new String(java.nio.file.Files.readAllBytes(new java.io.File(page.substring(7)).toPath()), "UTF-8").contains(night ? "background:#ffffff" : "background:#1f1f1f"));
	}

	@Test
	public void specialTopicsListAndATopicWithItsTaggedArticles() throws Exception {
		android.app.Activity from = host();
		NavigationHelper.startDetailActivity(from, ArticleSpeicalListFragment.class.getName(), null);
		DetailFragmentActivity specials = openDetail(from);
		settle(30);
		android.widget.ListView list = (android.widget.ListView) specials.findViewById(R.id.lsv_load_more);
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
		DetailFragmentActivity topic = openDetail(specials);
		settle(30);
		assertEquals("年终盘点", text(topic, R.id.txv_special_article_title));
		// the head's banner runs the special's article and special ads
		assertEquals(2, ((android.support.v4.view.ViewPager) topic.findViewById(R.id.vip_banner_pager)).getAdapter().getCount());
		assertEquals("年终盘点头条", text(topic, R.id.txv_banner_indicator));
		android.widget.ListView articles = (android.widget.ListView) topic.findViewById(R.id.lsv_article_special_article);
		java.util.Set<String> titles = new java.util.HashSet<String>();
		for (int i = 0; i < articles.getAdapter().getCount(); i++) {
			Object item = articles.getAdapter().getItem(i);
			if (item instanceof com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity) {
				titles.add(((com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity) item).getArticleinfo().getTitle());
			}
		}
		assertTrue(titles.toString(), titles.contains("要闻 第1条：一周回顾"));
		assertFalse(titles.toString(), titles.contains("本地 第1条：新政策发布"));
	}

	@Test
	public void anArticleImageCutOffPartWayIsNotKeptInTheCache() throws Exception {
		// a picture server that announces 1000 bytes, sends 5 and then drops the connection
		java.net.ServerSocket pictures = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		new Thread(() -> {
			try (java.net.Socket client = pictures.accept()) {
				client.getInputStream().read(new byte[4096]);
				client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Type: image/jpeg\r\nContent-Length: 1000\r\n\r\n\u00ff\u00d8\u00ff\u00e0\u0000".getBytes("ISO-8859-1"));
				client.getOutputStream().flush();
				Thread.sleep(500);
				client.setSoLinger(true, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
		String url = "http://127.0.0.1:" + pictures.getLocalPort() + "/cut.jpg";
		com.bradavia.android.weixin.util.ImageLoadConfig.setImageLoadEnabled(true);
		String[] answered = new String[1];
		com.bradavia.android.weixin.net.ImageCache.getInstance().loadImage(url, (u, path) -> answered[0] = path);
		assertTrue(IntegralJobsTest.await(() -> answered[0] != null));
		pictures.close();
		assertFalse(new java.io.File(com.bradavia.android.weixin.net.ImageCache.getInstance().getCachePath(url)).exists());
	}

	@Test
	public void votingInTheDetailShowsTheStandInCountsAndStaysVoted() throws Exception {
		login();
		DetailFragmentActivity detail = article(1001);
		View vote = detail.findViewById(R.id.lin_article_vote_detail);
		assertEquals("--%手机", text(detail, R.id.txv_vote_op_left));
		vote.findViewById(R.id.lin_vote_left).performClick();
		settle(30);
		// 手机 3 + the new vote against 电脑 1 (the third option 报纸 has none)
		assertEquals("80.0%手机", text(detail, R.id.txv_vote_op_left));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.imv_vote_left).getVisibility());
		assertEquals("11", VoteCacheManager.findVoteById(1).getOptionId());

		DetailFragmentActivity again = article(1001);
		assertEquals(View.VISIBLE, again.findViewById(R.id.imv_vote_left).getVisibility());
		assertFalse(again.findViewById(R.id.lin_vote_right).hasOnClickListeners());
	}
}
