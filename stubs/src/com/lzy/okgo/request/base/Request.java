/*
 * Stand-in for com.lzy.net:okgo (served nowhere reachable): a request built with chained setters
 * and run by OkHttp on its own thread, its outcome handed to the callback on the main thread unless
 * the call was cancelled.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * When a call fails, this stub hands onError a Response that holds only a null body. In okgo, the
 * Response given to onError also carries the exception that ended the call.
 */
public abstract class Request<T, R extends Request> {
    private final String url;
    private Object tag;
    protected HttpParams params = new HttpParams();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params = params;
        return (R) this;
    }

    protected abstract okhttp3.Request.Builder method(okhttp3.Request.Builder builder);

    public void execute(final AbsCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onStart(this);
        okhttp3.Request request = method(new okhttp3.Request.Builder().url(url).tag(tag)).build();
        Call newCall = OkGo.CLIENT.newCall(request);
        OkGo.getInstance().calls.add(newCall);
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    if (handOn(call)) {
                        callback.onError(new Response<T>(null));
                        callback.onFinish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                final boolean ok = response.isSuccessful();
                final T body;
                try {
                    body = callback.convertResponse(response);
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                main.post(() -> {
                    if (!handOn(call)) {
                        return;
                    }
                    if (ok) {
                        callback.onSuccess(new Response<>(body));
                    } else {
                        callback.onError(new Response<>(body));
                    }
                    callback.onFinish();
                });
            }
        });
    }

    /** On the main thread: whether the call's outcome still goes to its callback. */
    private static boolean handOn(Call call) {
        OkGo.getInstance().calls.remove(call);
        return !call.isCanceled();
    }
}
