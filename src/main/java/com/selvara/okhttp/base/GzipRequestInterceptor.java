/*
 * The compressed body is built before the request proceeds, so the whole gzip payload sits in
 * memory and can report an exact length. The original body's content type is passed through
 * unchanged.
 */
package com.selvara.okhttp.base;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * 对请求体进行Gzip压缩，并加上 Content-Encoding: gzip 头。
 * 没有请求体或已指定 Content-Encoding 的请求原样发送。
 */
public class GzipRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
            return chain.proceed(originalRequest);
        }

        Request compressedRequest = originalRequest.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(originalRequest.method(), gzip(originalRequest.body()))
                .build();
        return chain.proceed(compressedRequest);
    }

    // 先压缩到缓冲区，以便带上准确的 Content-Length
    private RequestBody gzip(final RequestBody body) throws IOException {
        final Buffer buffer = new Buffer();
        BufferedSink gzipSink = Okio.buffer(new GzipSink(buffer));
        body.writeTo(gzipSink);
        // Closing the gzip sink flushes the deflater and writes the gzip trailer; without it the
        // buffer would hold an incomplete stream.
        gzipSink.close();
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return buffer.size();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // snapshot copies the bytes without draining the buffer, so writing this body a
                // second time still sends the full content.
                sink.write(buffer.snapshot());
            }
        };
    }
}
