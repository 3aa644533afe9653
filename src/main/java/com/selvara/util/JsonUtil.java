/*
 * Serializes any object to a JSON string with a default Gson instance created on each call.
 */
package com.selvara.util;

import com.google.gson.Gson;

public abstract class JsonUtil {

    public static String toJson(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }
}
