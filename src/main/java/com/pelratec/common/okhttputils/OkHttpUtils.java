/*
 * Singleton that holds an OkHttpClient.Builder, shared parameters, a cache mode and a main-thread
 * Handler for network calls. The static get and post methods create request objects for a URL. The
 * instance setters adjust timeouts or merge common and global parameters, and each returns this so
 * calls can be chained. Each getOkHttpClient call builds a fresh client, so a timeout change
 * applies only to clients built after it. setApplication must be called before getContext returns
 * anything but null.
 */
package com.pelratec.common.okhttputils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.pelratec.common.okhttputils.cache.CacheMode;
import com.pelratec.common.okhttputils.call.GetRequest;
import com.pelratec.common.okhttputils.call.RequestCall;
import com.pelratec.common.okhttputils.client.ClientExtension;
import com.pelratec.common.okhttputils.client.backend.DefaultBackend;
import com.pelratec.common.okhttputils.params.CommonParams;
import com.pelratec.common.okhttputils.params.RequestParams;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Call;

public class OkHttpUtils {

    /**
     * Static and separate from the singleton, so it can be read without calling getInstance.
     */
    private static Application application;
    // common parameters
    private CommonParams commonParams;
    // global parameters
    private RequestParams globalParams;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile OkHttpUtils instance;
    // the main handler
    private Handler handler;
    /**
     * Starts as NO_CACHE and is returned by getCacheMode.
     */
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    // okhttp builder
    private OkHttpClient.Builder okHttpClientBuilder;

    private OkHttpUtils() {
        okHttpClientBuilder = new OkHttpClient.Builder();
        // Every client built from this builder carries this interceptor, which wraps a
        // DefaultBackend.
        okHttpClientBuilder.addInterceptor(new ClientExtension(new DefaultBackend()));
        // Bound to the main looper, so runnables posted through getHandler run on the UI thread
        // whatever thread posts them.
        handler = new Handler(Looper.getMainLooper());
    }


    /**
     * The outer test skips locking once the instance exists; the inner test, done under the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    public static GetRequest get(@NonNull final String url) {
        return new GetRequest(url);
    }

    // stores the application used as the global context
    public static void setApplication(Application app) {
        application = app;
    }

    //if you would like to get the application context, simply use this.
    public static Context getContext() {
        return application;
    }

    public static RequestCall post(@NonNull  final String url) {
        return new RequestCall(url);
    }



    /**
     * Value is in milliseconds: 15000 sets a 15-second read timeout on clients built after this
     * call.
     */
    public OkHttpUtils setReadTimeout(final int readTimeout) {
        okHttpClientBuilder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        return this;
    }

    /**
     * Creates the holder on first use, then merges the argument into it, so repeated calls add to
     * the same parameter set.
     */
    public OkHttpUtils addCommonParams(final CommonParams commonParams) {
        if (this.commonParams == null) {
            this.commonParams = new CommonParams();
        }
        this.commonParams.put(commonParams);
        return this;
    }

    /**
     * Same lazy creation and merging as addCommonParams, but for the global RequestParams.
     */
    public OkHttpUtils addGlobalParams(RequestParams params) {
        if (globalParams == null) {
            globalParams = new RequestParams();
        }
        globalParams.put(params);
        return this;
    }

    /**
     * @param tag
     * cancel specified tag
     */
    public void cancelTag(Object tag) {
        // Checks both queued and running calls, since a tagged call may sit in either list. tag
        // must not be null, because tag.equals is called on it.
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }


    public OkHttpUtils setWriteTimeout(final int writeTimeout) {
        okHttpClientBuilder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        return this;
    }

    public Handler getHandler() {
        return handler;
    }

    public OkHttpUtils setConnectTimeout(final int connectTimeout) {
        okHttpClientBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        return this;
    }

    /**
     * Builds a new OkHttpClient on every call; no client is cached.
     */
    public OkHttpClient getOkHttpClient() {
        return okHttpClientBuilder.build();
    }

    /**
     * 全局的缓存模式
     */
    public CacheMode getCacheMode() {
        return cacheMode;
    }

    /**
     * Null until addGlobalParams is first called.
     */
    public RequestParams getGlobalParams() {
        return globalParams;
    }

    /**
     * Null until addCommonParams is first called.
     */
    public CommonParams getCommonParams() {
        return commonParams;
    }
}
