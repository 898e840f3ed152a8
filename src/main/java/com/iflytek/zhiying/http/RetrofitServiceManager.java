/*
 * Builds a Retrofit instance whose every request carries four signing headers, fixed when the
 * manager is made, so each set of signed calls gets its own manager from getInstance. All managers
 * share one lazily built OkHttpClient. Each manager adds an interceptor that rewrites the URL from
 * a system property, sets the headers and gives an untyped body a JSON type. Responses are
 * converted as scalars or by Gson, and callbacks are posted to the main thread.
 */
package com.iflytek.zhiying.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 每次请求带上自己的签名头：Authorization、Content-Md5、Date、Nonce
 * 系统属性 zhiying.server（如 http://127.0.0.1:8080）设置后，所有请求都发往该地址，路径不变
 */
public class RetrofitServiceManager {

    /**
     * Seconds, used for the connect, read and write timeouts alike.
     */
    private static final int TIME_OUT = 30;
    private static final String SERVER_PROPERTY = "zhiying.server";
    private static final MediaType JSON = MediaType.parse("application/json");
    /**
     * Created on first use; copies made with newBuilder share its connection pool and dispatcher.
     */
    private static OkHttpClient sBaseClient;
    //回调在主线程（Android 上 Retrofit 的默认做法；在 JVM 上运行时须显式指定）
    private static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    private final Retrofit mRetrofit;

    /**
     * The interceptor captures these values, so they apply unchanged to every call made through
     * this manager.
     */
    private RetrofitServiceManager(String baseUrl, final String contentMD5, final String date,
                                   final String nonce, final String authorization) {
        OkHttpClient client = getBaseClient().newBuilder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // OkHttp's header() rejects null values, so a missing header becomes an
                        // empty string instead of an exception; Content-Type is forced to JSON on
                        // every request.
                        Request.Builder builder = request.newBuilder()
                                .url(serverUrl(request.url()))
                                .header("Authorization", authorization == null ? "" : authorization)
                                .header("Content-Md5", contentMD5 == null ? "" : contentMD5)
                                .header("Date", date == null ? "" : date)
                                .header("Nonce", nonce == null ? "" : nonce)
                                .header("Content-Type", "application/json");
                        RequestBody body = request.body();
                        // Only bodies without a type are wrapped; the wrapper keeps the original
                        // length and bytes and changes just the declared type.
                        if (body != null && body.contentType() == null) {
                            //请求体创建时未带类型，这里补上 application/json
                            final RequestBody original = body;
                            builder.method(request.method(), new RequestBody() {
                                @Override
                                public MediaType contentType() {
                                    return JSON;
                                }

                                @Override
                                public long contentLength() throws IOException {
                                    return original.contentLength();
                                }

                                @Override
                                public void writeTo(BufferedSink sink) throws IOException {
                                    original.writeTo(sink);
                                }
                            });
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        // Retrofit tries converters in the order they were added, so the scalars converter handles
        // String and primitive types before Gson takes the rest.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Synchronized so concurrent first calls still create a single client.
     */
    private static synchronized OkHttpClient getBaseClient() {
        if (sBaseClient == null) {
            sBaseClient = new OkHttpClient.Builder()
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .build();
        }
        return sBaseClient;
    }

    /**
     * 按 zhiying.server 改写请求地址的协议、主机和端口
     */
    private static HttpUrl serverUrl(HttpUrl url) {
        // Read on each request, so setting or clearing the property also affects managers that
        // already exist.
        String server = System.getProperty(SERVER_PROPERTY);
        // An unset property, or one that HttpUrl cannot parse, leaves the URL as it was.
        HttpUrl target = server == null ? null : HttpUrl.parse(server.trim());
        if (target == null) {
            return url;
        }
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    public static RetrofitServiceManager getInstance(String baseUrl, String contentMD5, String date,
                                                     String nonce, String authorization) {
        // Every call builds a new manager and Retrofit; only the base client is shared.
        return new RetrofitServiceManager(baseUrl, contentMD5, date, nonce, authorization);
    }

    public <T> T creat(Class<T> service) {
        return mRetrofit.create(service);
    }
}
