package com.bradavia.android.weixin.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.request.ArticleDetailRequest;
import com.bradavia.android.weixin.util.CryptoUtil;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tandy.android.fw2.utils.app.TandyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** net/HttpRequest with a request/ class against a server of the test's own on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TandyApplication.class)
public class HttpRequestTest {

    private HttpServer server;
    private String oldHost;
    /**
     * volatile because the server thread reads these after the test thread writes them.
     */
    private volatile int status;
    private volatile String answer;
    private final Map<String, String> received = new HashMap<String, String>();

    /** What reached the callback. */
    private int tag;
    private RespondEntity respondEntity;
    private Object data;
    private VolleyError error;
    private boolean answered;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; a backlog of 0 means the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                synchronized (received) {
                    // Each request must carry a query string, and each pair must contain '=', for
                    // this split to yield a key and a value.
                    for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                        String[] kv = pair.split("=", 2);
                        // Keys and values are URL-decoded so the encrypted values come back as
                        // sent and can go to CryptoUtil.decrypt; a repeated key keeps its last
                        // value.
                        received.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                    }
                }
                byte[] body = answer.getBytes("UTF-8");
                // The content length is the size of the UTF-8 body in bytes, not its character
                // count.
                exchange.sendResponseHeaders(status, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        // The old host is saved so stopServer can put it back for later tests.
        oldHost = ProjectConstants.Url.getAPI_HOST();
        ProjectConstants.Url.setAPI_HOST("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        ProjectConstants.Url.setAPI_HOST(oldHost);
        server.stop(0);
    }

    private void send() throws InterruptedException {
        // The response type List<String> makes the reply's data array arrive in the callback as a
        // two-element list.
        new HttpRequest()
                .setConfig(new ArticleDetailRequest(42))
                .setResponseType(new TypeToken<List<String>>() {}.getType())
                .setCallback(new HttpRequest.ResponseCallback() {
                    @Override
                    public void onResponse(int t, String response, RespondEntity entity, Object d, VolleyError e, Object... args) {
                        tag = t;
                        respondEntity = entity;
                        data = d;
                        error = e;
                        answered = true;
                    }
                })
                .execute();
        // Waits up to 10 s, idling the main looper on each pass so a result posted there can be
        // delivered.
        long deadline = System.currentTimeMillis() + 10000;
        while (!answered && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer reached the callback", answered);
    }

    @Test
    public void encryptedParamsReachServerAndParsedAnswerReachesCallback() throws Exception {
        status = 200;
        // A 200 reply with success, code, description and a data array of two strings.
        answer = "{\"success\":true,\"code\":0,\"description\":\"ok\",\"data\":[\"a\",\"b\"]}";
        send();

        synchronized (received) {
            // sent encrypted, and the app's own decryption gives them back
            assertNotEquals("3002", received.get("qt"));
            assertEquals("3002", CryptoUtil.decrypt(received.get("qt"), CryptoUtil.teaKey));
            assertEquals("42", CryptoUtil.decrypt(received.get("articleid"), CryptoUtil.teaKey));
            // Only the presence of this key is checked, not its value.
            assertTrue(received.containsKey("randomParams"));
        }
        // The callback's tag equals the plain qt value the server decrypted.
        assertEquals(3002, tag);
        assertNull(error);
        assertTrue(respondEntity.isSuccess());
        assertEquals("ok", respondEntity.getDescription());
        assertEquals(java.util.Arrays.asList("a", "b"), data);
    }

    @Test
    public void serverErrorReachesCallback() throws Exception {
        // The 500 reply still carries a JSON body, which reaches the callback as the respond
        // entity alongside Volley's ServerError.
        status = 500;
        answer = "{\"success\":false,\"code\":500,\"description\":\"down\"}";
        send();

        assertEquals(3002, tag);
        assertTrue(error instanceof ServerError);
        assertEquals(500, error.networkResponse.statusCode);
        assertEquals("down", respondEntity.getDescription());
        // No data is parsed when the reply is an error.
        assertNull(data);
    }
}
