/*
 * Stand-in for com.lzy.net:okgo (served nowhere reachable): requests that hand the real work to
 * OkHttp, with one shared client.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    public static final OkHttpClient CLIENT = new OkHttpClient();

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
