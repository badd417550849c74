/*
 * Stand-in for com.lzy.net:okgo (served nowhere reachable): the form fields of a request, in the
 * order they were put.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
    public final Map<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }
}
