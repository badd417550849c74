/*
 * Stand-in for com.lzy.net:okgo (served nowhere reachable): what a callback gets, the converted
 * body (null when no answer came).
 */
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
