package com.bradavia.android.weixin.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.bradavia.android.weixin.request.ArticlesByCidRequest;
import com.bradavia.android.weixin.request.BaseApiRequest;
import com.bradavia.android.weixin.request.LoginRequest2;
import com.bradavia.android.weixin.request.SignedArticleRequest;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.app.TandyApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import apiserver.ApiServer;

/** Channel list paging and login through net/HttpRequest against the API stand-in (stubs/apiserver) on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TandyApplication.class)
public class ApiServerJobsTest {

    private ApiServer server;
    private String raw;
    private RespondEntity entity;
    private Object data;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        ProjectConstants.Url.setAPI_HOST("http://127.0.0.1:" + server.start(0) + "/");
    }

    @After
    public void stopServer() {
        UserManager.logout(RuntimeEnvironment.getApplication());
        server.stop();
    }

    private void send(BaseApiRequest request, Type type) throws InterruptedException {
        entity = null;
        new HttpRequest().setRequest(request).setResponseType(type).setCallback(new HttpRequest.ResponseCallback() {
            @Override
            public void onResponse(int tag, String response, RespondEntity respondEntity, Object parsed,
                                   VolleyError error, Object... args) {
                raw = response;
                entity = respondEntity;
                data = parsed;
            }
        }).execute();
        for (int i = 0; i < 200 && entity == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull("no answer from the stand-in", entity);
    }

    @SuppressWarnings("unchecked")
    private Set<Integer> channelPage(String cid, int page) throws Exception {
        // as the channel page asks: the first page at the default size, later ones of 10
        send(page == 0 ? new ArticlesByCidRequest(cid, 0) : new ArticlesByCidRequest(cid, page, 10), new TypeToken<List<TopArticleItemContainerRespEntity>>() {}.getType());
        assertTrue(entity.isSuccess());
        JSONArray rows = new JSONObject(raw).getJSONArray("data");
        Set<Integer> ids = new HashSet<Integer>();
        for (int i = 0; i < rows.length(); i++) {
            assertEquals(cid, rows.getJSONObject(i).getJSONObject("article").getJSONObject("articleinfo").getString("cid"));
        }
        for (TopArticleItemContainerRespEntity row : (List<TopArticleItemContainerRespEntity>) data) {
            ids.add(row.getArticle().getArticleinfo().getId());
        }
        assertEquals(page == 0 ? 20 : 3, ids.size());
        return ids;
    }

    @Test
    public void channelPagesDifferAndHoldOnlyThatChannel() throws Exception {
        Set<Integer> first = channelPage("3", 0);
        Set<Integer> second = channelPage("3", 1);
        assertTrue(entity.getTotal() > 20);
        second.retainAll(first);
        assertTrue(second.isEmpty());
    }

    @Test
    public void loginChecksThePasswordAndOpensTheUsersOwnRequests() throws Exception {
        send(new SignedArticleRequest(1001), null);
        assertEquals(300, entity.getCode());

        send(new LoginRequest2("13800000000", "wrong", null, 1), null);
        assertFalse(entity.isSuccess());
        assertTrue(entity.getCode() != 0);
        assertFalse(entity.getDescription().isEmpty());
        assertFalse(UserManager.login(RuntimeEnvironment.getApplication(), raw));

        send(new LoginRequest2("13800000000", "123456", null, 1), null);
        assertTrue(UserManager.login(RuntimeEnvironment.getApplication(), raw));
        assertEquals(10001, UserManager.getUid2());
        send(new SignedArticleRequest(1001), null);
        assertTrue(entity.isSuccess());
    }
}
