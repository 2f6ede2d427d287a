// Stand-in for the outside library com.tandy.android.fw2 (no registry serves it): the name
// under which the app's requests take their Builder.
package com.tandy.android.fw2.http;

public class HttpRequest {

    public static class Builder extends Request.Builder {
    }
}
