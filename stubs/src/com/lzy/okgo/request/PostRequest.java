/*
 * Stand-in for com.lzy.net:okgo (served nowhere reachable): a form POST of the request's params.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.Map;

import okhttp3.FormBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder method(okhttp3.Request.Builder builder) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        return builder.post(form.build());
    }
}
