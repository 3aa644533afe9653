/*
 * Wraps OkHttp for subclasses that call a REST service. Each constructor derives a per-instance
 * client from OkHttpUtil's base client, choosing the read timeout and, optionally, a gzip
 * interceptor or trust in a single X.509 certificate. Request helpers join baseUrl with a
 * sub-path, copy the stored httpHeader entries, and in some helpers add a "Token" Authorization
 * header when token is set; body objects become JSON, raw text or a file stream. Asynchronous
 * helpers enqueue the call and report to HttpClientCallback or HttpClientCallbackForAndroid, and
 * each constructor sets at most one of the two. Synchronous helpers return the parsed object
 * instead, and onHandCallback hands results to the handSuccess and handFailure hooks.
 */
package com.selvara.okhttp.base;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;

public abstract class BaseHttpClient {
    protected static final int MY_SOCKET_TIMEOUT_MS = 30000; // 默认超时请求为30秒
    protected long timeOut = MY_SOCKET_TIMEOUT_MS;
    /**
     * Set once in every constructor and used by most send paths. getSync, delete and the client
     * fetched in postMapContainFile1 use OkHttpUtil's base client instead.
     */
    private OkHttpClient okHttpClient;
    /**
     * Every constructor sets this mapper to ignore JSON properties that have no matching field, so
     * extra fields in a reply don't fail parsing.
     */
    public ObjectMapper objectMapper;
    /**
     * Set only by the constructors that take HttpClientCallback. onCallback, onCallbackList,
     * onRequest, onHandCallback and delete report through it.
     */
    protected HttpClientCallback httpClientCallback;
    /**
     * Set only by the two constructors that take this type. Only the onCallbackWithRequest
     * overloads report through it.
     */
    private HttpClientCallbackForAndroid httpClientCallbackForAndroid;
    /**
     * Only the (String, HttpClientCallback) constructor sets it here. When it is null, get,
     * getList and createRequest use subUrl as a full URL, while the other helpers always prepend
     * it.
     */
    protected String baseUrl;
    /**
     * When non-null, get and generateRequest send it as "Authorization: Token <value>". Because
     * header() replaces any Authorization entry copied from httpHeader, the token wins.
     */
    protected String token;
    /**
     * The first two constructors leave this null; addHeaders then adds nothing.
     */
    protected HttpHeader httpHeader;

    public BaseHttpClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE makes the interceptor log nothing. Raise the level here to trace traffic from
        // this constructor's client.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        this.objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        // newBuilder keeps the base client's connection pool and dispatcher. Only this instance's
        // copy gets the 15 s read timeout and the interceptor, and the base client is not altered.
        okHttpClient = OkHttpUtil.getInstance().getOkHttpClient().newBuilder()
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .addInterceptor(loggingInterceptor)
                .build();
    }

    /**
     * Custom read timeout in milliseconds. No header map and no callback are set, so only
     * synchronous helpers that don't touch httpHeader fields or callbacks are usable as is.
     */
    public BaseHttpClient(int readTimeout) {
        this.objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        okHttpClient = OkHttpUtil.getInstance().getOkHttpClient().newBuilder()
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Read timeout is fixed at 5000 ms here.
     */
    public BaseHttpClient(String baseUrl, HttpClientCallback httpClientCallback) {
        this.baseUrl = baseUrl;
        this.httpClientCallback = httpClientCallback;
        this.httpHeader = new HttpHeader();

        this.objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        okHttpClient = OkHttpUtil.getInstance().getOkHttpClient().newBuilder()
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .build();
    }

    public BaseHttpClient(HttpClientCallback httpClientCallback) {
        this.httpClientCallback = httpClientCallback;
        this.httpHeader = new HttpHeader();

        this.objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        okHttpClient = OkHttpUtil.getInstance().getOkHttpClient().newBuilder()
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * time is the read timeout in milliseconds and is passed through unchanged, so zero means no
     * read timeout in OkHttp.
     */
    public BaseHttpClient(HttpClientCallbackForAndroid httpClientCallbackForAndroid,
                          boolean isGizp,
                          long time) {
        this.httpClientCallbackForAndroid = httpClientCallbackForAndroid;
        this.objectMapper = new ObjectMapper();
        this.httpHeader = new HttpHeader();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        // 可选地对请求体进行Gzip压缩
        if (isGizp) {
            okHttpClient = OkHttpUtil.getInstance().getOkHttpClient().newBuilder()
                    .addInterceptor(new GzipRequestInterceptor())
                    .readTimeout(time, TimeUnit.MILLISECONDS)
                    .build();
        } else {
            okHttpClient = OkHttpUtil.getInstance().getOkHttpClient().newBuilder()
                    .readTimeout(time, TimeUnit.MILLISECONDS)
                    .build();
        }

    }

    public BaseHttpClient(HttpClientCallbackForAndroid httpClientCallbackForAndroid,
                          boolean isGizp,
                          long time,
                          InputStream inputStream) {
        this.httpClientCallbackForAndroid = httpClientCallbackForAndroid;
        this.objectMapper = new ObjectMapper();
        this.httpHeader = new HttpHeader();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // A builder is kept so that the gzip interceptor and the certificate trust can be added
        // before the single build at the end.
        OkHttpClient.Builder builder = OkHttpUtil.getInstance().getOkHttpClient().newBuilder();
        builder.readTimeout(time, TimeUnit.MILLISECONDS)
                .build();
        if (isGizp) {
            builder.addInterceptor(new GzipRequestInterceptor());
        }
        // 添加X509证书验证
        setSingleSSLSocketFactory(builder, inputStream);
        // OkHttpClient is immutable once built, so everything must be on the builder before this
        // line.
        okHttpClient = builder.build();
    }

    /**
     * 用于构造Https调用，并进行单项验证加密用
     */
    public BaseHttpClient(HttpClientCallback httpClientCallback,
                          boolean isGizp,
                          long time,
                          InputStream inputStream) {
        this.httpClientCallback = httpClientCallback;
        this.objectMapper = new ObjectMapper();
        this.httpHeader = new HttpHeader();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // A zero timeout falls back to MY_SOCKET_TIMEOUT_MS. For example, time 0 becomes a 30000
        // ms read timeout, while time 8000 stays 8000 ms.
        time = time == 0 ? MY_SOCKET_TIMEOUT_MS : time;

        OkHttpClient.Builder builder = OkHttpUtil.getInstance().getOkHttpClient().newBuilder();
        builder.readTimeout(time, TimeUnit.MILLISECONDS)
                .build();
        if (isGizp) {
            builder.addInterceptor(new GzipRequestInterceptor());
        }
        // 添加X509证书验证
        setSingleSSLSocketFactory(builder, inputStream);
        okHttpClient = builder.build();
    }

    public BaseHttpClient(HttpClientCallback httpClientCallback,
                          boolean isGizp,
                          long time) {
        this.httpClientCallback = httpClientCallback;
        this.objectMapper = new ObjectMapper();
        this.httpHeader = new HttpHeader();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Same zero-to-30000 ms fallback as in the certificate constructor.
        time = time == 0 ? MY_SOCKET_TIMEOUT_MS : time;

        // 可选地对请求体进行Gzip压缩
        if (isGizp) {
            okHttpClient = OkHttpUtil.getInstance().getOkHttpClient().newBuilder()
                    .addInterceptor(new GzipRequestInterceptor())
                    .readTimeout(time, TimeUnit.MILLISECONDS)
                    .build();
        } else {
            okHttpClient = OkHttpUtil.getInstance().getOkHttpClient().newBuilder()
                    .readTimeout(time, TimeUnit.MILLISECONDS)
                    .build();
        }
    }

    /**
     * Trusts only the single X.509 certificate read from inputStream. Without a stream, or with an
     * empty one, the builder keeps its default socket factory; a certificate that can't be loaded
     * throws, so the client is never built with the default trust in its place.
     */
    private void setSingleSSLSocketFactory(OkHttpClient.Builder builder, InputStream inputStream) {
        try {
            if (builder == null || inputStream == null) {
                return;
            }
            // The byte read to tell an empty stream is put back before the certificate is parsed.
            PushbackInputStream certificateStream = new PushbackInputStream(inputStream);
            int firstByte = certificateStream.read();
            if (firstByte == -1) {
                return;
            }
            certificateStream.unread(firstByte);

            // The key store is created empty in memory (load(null)) and holds one entry under the
            // alias "ca". generateCertificate reads one certificate from the stream.
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            keyStore.setCertificateEntry("ca", certificateFactory.generateCertificate(certificateStream));

            // Trust managers built from that key store accept only server chains that lead to the
            // loaded certificate.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            // The first X509TrustManager is taken because OkHttp's two-argument sslSocketFactory
            // needs the trust manager that matches the context.
            X509TrustManager trustManager = null;
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            for (TrustManager trustManager1 : trustManagers) {
                if (trustManager1 instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) trustManager1;
                    break;
                }
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // The context uses the same trust managers as the one handed to OkHttp, so the socket
            // factory and the trust manager agree.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            builder.sslSocketFactory(sslSocketFactory, trustManager);

        } catch (Exception e) {
            // Any failure, whether a bad certificate, an unsupported key store type or an
            // unavailable algorithm, propagates out of the constructor.
            throw new IllegalStateException("the certificate could not be loaded", e);
        } finally {
            try {
                // The caller's stream is closed here in every path, including the early returns,
                // so it cannot be reused afterwards.
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    // 创建请求体：文件按二进制流发送，其他对象序列化为JSON
    private RequestBody createRequestBody(Object requestBodyBean) throws JsonProcessingException {
        if (requestBodyBean instanceof File) {
            // The file is read from disk when the body is written, not here, so a missing file
            // fails at send time.
            return RequestBody.create(MediaType.parse("application/octet-stream"), (File) requestBodyBean);
        }

        // 兼容文本
        String bodyString = objectMapper.writeValueAsString(requestBodyBean);
        // Jackson would send a String as a quoted JSON string; the raw text is used instead. For
        // example, abc goes out as abc, not "abc". writeValueAsString still runs first.
        if (requestBodyBean instanceof String) {
            bodyString = (String) requestBodyBean;
        }
        // Every non-File body gets the JSON media type, including plain text.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyString);
    }

    // 添加HttpHeader
    protected Request.Builder addHeaders(Request.Builder builder) {
        // addHeader appends rather than replaces, so duplicate names in httpHeader are all sent.
        // The same builder is returned for chaining.
        if (this.httpHeader != null
                && this.httpHeader.size() > 0) {
            for (Map.Entry<String, String> entry : httpHeader.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        return builder;
    }

    //region Common Method
    // 默认的get方法，直接转换成具体的对象，利用objectMapper
    protected void get(String subUrl, Class<?> responseClass) {
        Request.Builder builder = new Request.Builder();
        if (this.baseUrl == null) {
            builder.url(subUrl);
        } else {
            builder.url(this.baseUrl + subUrl);
        }
        builder = addHeaders(builder);
        // header() replaces any Authorization value that addHeaders copied from httpHeader.
        if (this.token != null) {
            builder.header("Authorization", "Token " + this.token);
        }

        Request request = builder.get().build();
        onCallback(request, responseClass);
    }

    /**
     * Unlike get, this sends no token header. The reply is parsed with the TypeReference, so
     * generic types such as a list of beans keep their element type.
     */
    public void getList(String subUrl, TypeReference<?> typeReference){
        Request.Builder builder = new Request.Builder();
        if (this.baseUrl == null) {
            builder.url(subUrl);
        } else {
            builder.url(this.baseUrl + subUrl);
        }
        builder = addHeaders(builder);

        Request request = builder.get().build();
        onCallbackList(request,typeReference);
    }

    // 提供同步的get
    public Object getSync(String subUrl, Class<?> responseClass) throws Exception {
        // baseUrl is prepended without a null check. The call runs on OkHttpUtil's base client, so
        // this instance's timeout, interceptors, certificate and httpHeader entries do not apply.
        // It blocks the calling thread.
        Request request = new Request.Builder()
                .url(baseUrl+subUrl)
                .build();
        System.out.println("getSync: "+baseUrl+subUrl);

        // The status is not checked, so an error reply's body is returned or parsed like a
        // successful one. string() reads the whole body and closes it.
        String ret = OkHttpUtil.getInstance()
                .getOkHttpClient()
                .newCall(request)
                .execute()
                .body()
                .string()
                .toString();
        // With a null class the raw body text is returned as is.
        if (responseClass == null) {
            return ret;
        }else{
            return objectMapper.readValue(ret,responseClass);
        }
    }

    // 处理，不是直接给监听的进行处理，由具体的来分
    protected void handGet(String subUrl, Class<?> responseClass) {
        // Sends no token header. The result goes to the handSuccess and handFailure hooks instead
        // of the callback.
        Request.Builder builder = new Request.Builder();
        builder.url(this.baseUrl + subUrl);
        builder = addHeaders(builder);

        Request request = builder.get().build();
        onHandCallback(request, responseClass);
    }

    protected void post(String subUrl, Object requestBodyBean, Class<?> responseClass)
            throws JsonProcessingException {

        Request request = generateRequest(subUrl, requestBodyBean);
        onCallback(request, responseClass);
    }

    public void postList(String subUrl, Object requestBodyBean, TypeReference<?> typeReference) throws JsonProcessingException {
        Request request = generateRequest(subUrl, requestBodyBean);
        onCallbackList(request,typeReference);
    }

    // 回调时把传入的请求对象和反序列化后的响应一起返回
    protected void postWithRequest(String subUrl, Object requestBodyBean, Class<?> responseClass,
                                   Object request)
            throws JsonProcessingException {
        // request is never sent. It is handed back unchanged to the Android callback's onSuccess
        // together with the parsed reply.
        onCallbackWithRequest(generateRequest(subUrl, requestBodyBean), responseClass, request);
    }

    // 不处理返回的序列化的内容，直接返回值。
    protected void postWithRequest(String subUrl, Object requestBodyBean,
                                   Object request)
            throws JsonProcessingException {
        // Same as above, but onSuccess receives the raw body text instead of a parsed object.
        onCallbackWithRequest(generateRequest(subUrl, requestBodyBean), request);
    }

    /**
     * 构造一个更改了contentlength的请求
     */
    private RequestBody requestBodyWithContentLength(RequestBody body) {
        // Writes the body into memory once so that contentLength reports the exact byte count. If
        // writing fails, the original body is returned unchanged.
        final Buffer buffer = new Buffer();
        try {
            body.writeTo(buffer);
            RequestBody replaceBody = new RequestBody() {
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
                    // The buffered bytes are copied out through the buffer's input stream, and the
                    // size is cast to int.
                    sink.write(ByteString.read(buffer.inputStream(), (int) buffer.size()));
                }
            };
            return replaceBody;
        } catch (Exception ex) {
            return body;
        }
    }

    // 生产request
    private Request generatePutRequest(String subUrl, Object requestBodyBean)
            throws JsonProcessingException {

        // Builds a PUT with no token header, unlike generateRequest.
        Request.Builder builder = new Request.Builder();
        builder.url(this.baseUrl + subUrl);
        builder = addHeaders(builder);

        // 增加判断
        RequestBody requestBody = null;
        if (requestBodyBean != null) {
            requestBody = createRequestBody(requestBodyBean);
        } else {
            // OkHttp rejects PUT and POST requests without a body, so a null bean becomes an
            // empty, zero-length form body.
            requestBody = new FormBody.Builder().build();
        }

        return builder.put(requestBody).build();
    }

    // 生产request
    private Request generateRequest(String subUrl, Object requestBodyBean)
            throws JsonProcessingException {

        // baseUrl is always prepended here, so it must be set for post, postList, handPost and
        // postSync.
        Request.Builder builder = new Request.Builder();
        builder.url(this.baseUrl + subUrl);

        builder = addHeaders(builder);
        if (this.token != null) {
            builder.header("Authorization", "Token " + this.token);
        }
        // 增加判断
        RequestBody requestBody = null;
        if (requestBodyBean != null) {
            requestBody = createRequestBody(requestBodyBean);
        } else {
            requestBody = new FormBody.Builder().build();
        }

        return builder.post(requestBody).build();
    }

    // 处理，不是直接给监听的进行处理，由具体的来分
    protected void handPost(String subUrl, Object requestBodyBean, Class<?> responseClass)
            throws JsonProcessingException {

        Request request = generateRequest(subUrl, requestBodyBean);
        onHandCallback(request, responseClass);
    }
    protected Object postSync(String subUrl, Object requestBodyBean, Class<?> responseClass) throws IOException {

        Request request = generateRequest(subUrl, requestBodyBean);
        // Runs on the caller's thread with this instance's client. The status code is not checked,
        // so an error body is also parsed as responseClass.
        Response ret = okHttpClient
                .newCall(request)
                .execute();
        System.out.println("okHttpClient respone code: "+ret.code());
        // Prints the ResponseBody object itself, not its text. The body is read once, on the next
        // line.
        System.out.println("okHttpClient respone body: "+ret.body());
        return objectMapper.readValue(ret.body().string().toString(),responseClass);
    }
    //region 用来解决一个post同时传递参数和文件的问题
    protected Object postMapContainFile(String subUrl,
                                        HashMap<String, String> body,
                                        Map<String, File> fileBody,
                                        Class<?> responseClass)throws Exception {
        // A multipart/form-data body carries both the files and the text fields.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        //遍历fileBody，添加fileBody参数
        MediaType mediaType = MediaType.parse("application/octet-stream;charset=UTF-8");
        // Each file becomes a part named by its map key, with the file's own name as the filename.
        if (fileBody != null && fileBody.size() > 0) {
            for (String key : fileBody.keySet()) {
                File file = fileBody.get(key);
                RequestBody requestBody = RequestBody.create(mediaType, file);
                builder.addFormDataPart(key, file.getName(), requestBody);
            }
        }

        // 获取参数
        String params = subUrl.split("\\u003f")[1];
        // params is the text after the first '?', so subUrl must contain one or index 1 throws.
        // For example, '/up?a=1&b&c=x%26y' yields a='1', b='' and c='x&y'. For 'a=1=2' only '1' is
        // kept.
        String[] paramItems = params.split("&");
        for (int i = 0; i < paramItems.length; i++) {
            String[] item = paramItems[i].split("=");
            // A key without '=' gets an empty value; values come URL-encoded from
            // filterHttpGetUrl and are decoded back here.
            if (item.length < 2) {
                body.put(item[0], "");
            } else {
                // Query values overwrite entries already in body that have the same key. body must
                // be non-null when a query is present.
                body.put(item[0], URLDecoder.decode(item[1], "UTF-8"));
            }
        }

        // add form params
        if (body != null) {
            // Parts follow the map's iteration order, which for a HashMap is not insertion order.
            for (Map.Entry<String, String> entry : body.entrySet()) {
                builder.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }

        // The URL drops the query string, so those parameters travel only as form fields.
        Request request = new Request.Builder()
                .url(this.baseUrl + subUrl.split("\\u003f")[0])
                .post(builder.build())
                .build();
        // Synchronous and status-unchecked, like postSync.
        Response ret = okHttpClient
                .newCall(request)
                .execute();
        return objectMapper.readValue(ret.body().string().toString(),responseClass);
    }

    //region 用来解决一个post上传文件的问题
    protected void postFile(String url,String filePath,String filename) {

        // url is used as given, without baseUrl. The file goes in a single part named "file" under
        // the given filename.
        RequestBody filebodyaaa = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file",
                        filename,
                        RequestBody.create(MediaType.parse("multipart/form-data; charset=utf-8"),
                                new File(filePath)))
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(filebodyaaa)
                .build();
        // A null class makes onCallback pass the raw body text to onSuccess.
        onCallback(request,null);
    }

    protected void validFaceByBaidu(String url,String json){
        // The static create inherited through FormBody makes a raw JSON body, not a form. url is
        // absolute.
        RequestBody formBody = FormBody
                .create(MediaType.parse("application/json"), json);
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        onCallback(request,null);
    }

    // 构造参数和文件的请求，但不发送，总是返回null
    protected Object postMapContainFile1(String subUrl,HashMap<String, String> params, Map<String, File> files,Class<?> responseClass){
        OkHttpClient httpClient = OkHttpUtil.getInstance().getOkHttpClient();
        RequestBody paramsBody = null;
        if (params != null && params.size() > 0) {
            FormBody.Builder builder = null;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A new builder per entry means only the last parameter survives in paramsBody.
                builder = new FormBody.Builder()
                        .add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                paramsBody = builder.build();
            }

        }

        RequestBody dataFile = null;
        if (files != null) {
            int size = files.size();
        }
        //1. 这里直接带下来的是以文件二进制的流的形式,这里没有实践
        dataFile = RequestBody.create(MediaType.parse("application/octet-stream"), new File(""));

        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.ALTERNATIVE)
                .addPart(Headers.of("Content-Disposition", "form-data; name=\"params\""), paramsBody)
                .addPart(Headers.of("Content-Disposition", "form-data; name=\"file\""), dataFile).build();
        Request actionRequest = new Request.Builder()
                .url("http://192.168.1.121:8080/Server/Service") //请求的url
                .addHeader("User-Agent", "android")
                .header("Content-Type", "text/html; charset=utf-8;")
                .post(body)
                .build();
        return null;
    }

    protected void put(String subUrl, Object requestBodyBean, Class<?> responseClass)
            throws JsonProcessingException {

        // Asynchronous PUT without the token header; the result arrives through onCallback.
        Request request = generatePutRequest(subUrl, requestBodyBean);
        onCallback(request, responseClass);
    }

    /**
     * Sends PUT through generatePutRequest; returns null after an IOException.
     */
    protected Object putSync(String subUrl, Object requestBodyBean, Class<?> responseClass) {

        try {
            Request request = generatePutRequest(subUrl, requestBodyBean);
            Response ret = okHttpClient
                    .newCall(request)
                    .execute();
            String str = ret.body().string().toString();
            return objectMapper.readValue(str, responseClass);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    protected void delete(String subUrl) {
        // Runs synchronously on the shared client with DELETE and the headers; onSuccess gets the
        // status code even for error responses.
        OkHttpClient httpClient = OkHttpUtil.getInstance().getOkHttpClient();
        Request request = addHeaders(new Request.Builder()
                .url(this.baseUrl + subUrl))
                .delete()
                .build();
        // The body is never read; try-with-resources closes the response so its connection is
        // released.
        try (Response response = httpClient.newCall(request).execute()) {
            httpClientCallback.onSuccess(response.code());
        } catch (IOException e) {
            httpClientCallback.onFailure(-1, e.getMessage());
        }

    }

    protected void deleteAsync(String subUrl) {
        Request.Builder builder = new Request.Builder();
        builder.url(this.baseUrl + subUrl);
        builder = addHeaders(builder);
        Request request = builder.delete().build();
        // A null class makes onCallback pass the raw body text to onSuccess.
        this.onCallback(request, null);
    }


    /**
     * Callbacks run on OkHttp's dispatcher thread; -1 marks an I/O or parse failure and -10001 a
     * TLS handshake failure, separate from HTTP status codes.
     */
    protected void onCallback(Request request, Class<?> responseClass) {
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                int statusCode = -1;
                if (e instanceof SSLHandshakeException) {
                    statusCode = -10001;
                    //sslHandshake
                }
                httpClientCallback.onFailure(statusCode, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {

                // A successful response without a body goes to onFailure with its own status code.
                if (response.isSuccessful()
                        && response.body() != null) {

                    String ret = response.body().string().toString();

                    // 如果是String类型的，自己拿出来处理
                    if (responseClass != null
                            && responseClass != String.class) {

                        // A reply that doesn't parse as the target class is a failure (-1).
                        Object obj;
                        try {
                            obj = objectMapper.readValue(ret, responseClass);
                        } catch (JsonProcessingException e) {
                            httpClientCallback.onFailure(-1, e.getMessage());
                            return;
                        }
                        httpClientCallback.onSuccess(obj);
                    } else {

                        // Used when responseClass is null or String.class: the raw body text is
                        // delivered without Jackson.
                        httpClientCallback.onSuccess(ret);
                    }
                } else {

                    // For a non-2xx reply, the HTTP status and reason phrase are reported; the
                    // body is not read.
                    httpClientCallback.onFailure(response.code(),
                            response.message());
                }
            }
        });
    }

    /**
     * Uses the same failure codes as onCallback, but every successful reply is parsed with the
     * TypeReference; there is no raw-text path.
     */
    protected void onCallbackList(Request request, TypeReference<?> typeReference) {
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                int statusCode = -1;
                if (e instanceof SSLHandshakeException) {
                    statusCode = -10001;
                    //sslHandshake
                }
                httpClientCallback.onFailure(statusCode,e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {

                if (response.isSuccessful()
                        && response.body() != null) {
                    String ret = response.body().string().toString();
                    Object obj;
                    try {
                        obj = objectMapper.readValue(ret,typeReference);
                    } catch (JsonProcessingException e) {
                        httpClientCallback.onFailure(-1, e.getMessage());
                        return;
                    }
                    httpClientCallback.onSuccess(obj);
                } else {

                    httpClientCallback.onFailure(response.code(),
                            response.message());
                }
            }
        });
    }

    /**
     * Reports through the Android callback and adds -10002 for socket timeouts. sendRequest is
     * passed back with the parsed reply.
     */
    protected void onCallbackWithRequest(Request request, Class<?> responseClass,
                                         Object sendRequest) {
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                int statusCode = -1;
                if (e instanceof SSLHandshakeException) {
                    statusCode = -10001;
                    //sslHandshake
                } else if (e instanceof SocketTimeoutException) {
                    statusCode = -10002;
                    //socketTimeout
                }
                httpClientCallbackForAndroid.onFailure(statusCode, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                if (response.isSuccessful()
                        && response.body() != null) {


                    Object obj;
                    try {
                        obj = objectMapper.readValue(response.body().string(),
                                responseClass);
                    } catch (JsonProcessingException e) {
                        httpClientCallbackForAndroid.onFailure(-1, e.getMessage());
                        return;
                    }
                    httpClientCallbackForAndroid.onSuccess(sendRequest, obj);
                } else {

                    httpClientCallbackForAndroid.onFailure(response.code(),
                            response.message());
                }
            }
        });
    }

    /**
     * Delivers the raw body text. A timeout gets -1 here, not -10002.
     */
    protected void onCallbackWithRequest(Request request, Object sendRequest) {
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                int statusCode = -1;
                if (e instanceof SSLHandshakeException) {
                    statusCode = -10001;
                    //sslHandshake
                }
                httpClientCallbackForAndroid.onFailure(statusCode, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                // The catch also covers exceptions thrown by onSuccess itself, which are then
                // reported as onFailure(-1).
                try {
                    if (response.isSuccessful()
                            && response.body() != null) {


                        Object obj = response.body().string();
                        httpClientCallbackForAndroid.onSuccess(sendRequest, obj);
                    } else {

                        httpClientCallbackForAndroid.onFailure(response.code(),
                                response.message());
                    }
                } catch (Exception ex) {
                    httpClientCallbackForAndroid.onFailure(-1,
                            ex.getMessage());
                }

            }
        });


    }

    /**
     * Synchronous form of onCallback that blocks the caller. JsonProcessingException is an
     * IOException, so parse failures also reach onFailure(-1), and try-with-resources closes the
     * response.
     */
    private void onRequest(Request request, Class<?> responseClass) {
        try (Response response = okHttpClient.newCall(request).execute()) {
            if (response.isSuccessful()) {
                Object obj = objectMapper.readValue(response.body().string().toString(),
                        responseClass);

                httpClientCallback.onSuccess(obj);
            } else {

                httpClientCallback.onFailure(response.code(),
                        response.message());
            }
        } catch (IOException e) {
            httpClientCallback.onFailure(-1, e.getMessage());
        }
    }

    /**
     * Every transport error, TLS handshake included, is reported as -1. A parse failure goes to
     * the callback, not to the hooks.
     */
    protected void onHandCallback(Request request, Class<?> responseClass) {
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                httpClientCallback.onFailure(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {

                if (response.isSuccessful()) {

                    Object obj;
                    try {
                        obj = objectMapper.readValue(response.body().string().toString(),
                                responseClass);
                    } catch (JsonProcessingException e) {
                        httpClientCallback.onFailure(-1, e.getMessage());
                        return;
                    }

                    handSuccess(obj);
                } else {

                    // The unread response is handed to the hook, which decides what to do with its
                    // status and body.
                    handFailure(response);
                }
            }
        });
    }

    /**
     * Empty by default, so handGet and handPost errors are dropped unless a subclass overrides
     * this.
     */
    protected void handFailure(Response response) {
    }

    /**
     * Empty by default; receives the object parsed as responseClass.
     */
    protected void handSuccess(Object data) {
    }

    // 取消所有请求
    public void cancelAll() {
        // Cancels both queued and running calls. The dispatcher comes from the base client through
        // newBuilder, so calls from other clients built on the same base are cancelled too.
        okHttpClient.dispatcher().cancelAll();
    }

    // 包含token验证
    protected Request createRequest(String subUrl, String authtoken) {
        // Builds a GET using the given token rather than the field. httpHeader entries are not
        // added.
        Request.Builder builder = new Request.Builder();
        if (this.baseUrl == null) {
            builder.url(subUrl);
        }else{
            builder.url(this.baseUrl + subUrl);
        }
        if (authtoken != null) {
            builder.header("Authorization", "Token " + authtoken);
        }
        return builder.build();
    }

    /**
     * 同步执行请求并返回响应
     */
    protected Response processHttpRequest(Request request) throws IOException{
        // The caller owns the returned Response and must close it, or read its body fully, to free
        // the connection.
        okhttp3.Response response = okHttpClient.newCall(request)
                .execute();

        return response;
    }

    //endregion
}
