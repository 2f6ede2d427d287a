// Stand-in for the outside library com.tandy.android.fw2 (no registry serves it): builds the
// "User-Agent1" header value the app sends with its requests.
package com.tandy.android.fw2.agent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class AgentUtils {

    private static volatile String sAgent = "";

    /** Keeps the device description that every built value carries from now on. */
    public static void init(String agent) {
        sAgent = agent == null ? "" : agent;
    }

    /** The value for a caller that knows no user: the device description alone. */
    public static String getUserAgent() {
        return buildUserAgent("", "", "", "");
    }

    /**
     * A JSON object: {"agent": device description, "uid": uid, "token": token,
     * "extra": [extra1, extra2]}.
     */
    public static String buildUserAgent(String uid, String token, String extra1, String extra2) {
        JsonObject value = new JsonObject();
        value.addProperty("agent", sAgent);
        value.addProperty("uid", uid);
        value.addProperty("token", token);
        JsonArray extra = new JsonArray();
        extra.add(extra1);
        extra.add(extra2);
        value.add("extra", extra);
        return value.toString();
    }
}
