// Stand-in for the outside library com.tandy.android.fw2 (no registry serves it): what
// RequestManager calls with a request's answer, on the main thread.
package com.tandy.android.fw2.http;

import com.android.volley.VolleyError;

public interface ResponseHandler {

    /** tag is the request's qt; args are those handed to RequestManager. */
    boolean onSuccess(int tag, String response, Object... args);

    /** response is the error answer's body, or null when none came. */
    boolean onError(int tag, String response, VolleyError error, Object... args);
}
