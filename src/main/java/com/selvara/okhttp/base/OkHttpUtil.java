package com.selvara.okhttp.base;

import okhttp3.OkHttpClient;

/**
 * 全局共享的 OkHttpClient。各客户端通过 newBuilder 派生自己的实例，
 * 共用同一个连接池和调度器(dispatcher)。
 */
public class OkHttpUtil {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile OkHttpUtil instance;

    private final OkHttpClient okHttpClient;

    private OkHttpUtil() {
        okHttpClient = new OkHttpClient();
    }

    public static OkHttpUtil getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtil.class) {
                // The second check stops two threads that both saw null from each building its own
                // client.
                if (instance == null) {
                    instance = new OkHttpUtil();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
