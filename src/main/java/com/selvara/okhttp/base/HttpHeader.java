/*
 * Ordered header map. Putting a name that is already present replaces its value but keeps its
 * first position, and entrySet returns the live backing entries, not a copy.
 */
package com.selvara.okhttp.base;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 请求头集合：同名的头再次 put 时覆盖旧值，按加入顺序发送。
 */
public class HttpHeader {

    private final Map<String, String> headers = new LinkedHashMap<>();

    public void put(String name, String value) {
        headers.put(name, value);
    }

    public int size() {
        return headers.size();
    }

    public Set<Map.Entry<String, String>> entrySet() {
        return headers.entrySet();
    }
}
