/*
 * Stand-in for com.lzy.net:okgo (served nowhere reachable): requests that hand the real work to
 * OkHttp, with one shared client; cancelling by tag keeps a request's outcome from its callback.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    public static final OkHttpClient CLIENT = new OkHttpClient();
    private static final OkGo INSTANCE = new OkGo();

    /** Calls whose outcome the main thread has not handed to the callback yet; main thread only. */
    public final List<Call> calls = new ArrayList<>();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public void cancelTag(Object tag) {
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
