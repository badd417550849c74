/*
 * Stand-in for com.lzy.net:okgo (served nowhere reachable): a request's callbacks, all on the main
 * thread: onStart before the call, then onSuccess (a 2xx answer) or onError, then onFinish.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;

public abstract class AbsCallback<T> {
    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }

    public abstract T convertResponse(okhttp3.Response response) throws IOException;
}
