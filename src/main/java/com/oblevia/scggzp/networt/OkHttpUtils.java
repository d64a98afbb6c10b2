/*
 * Wraps a configured OkHttpClient in a lazily created shared instance and runs JSON POST, GET and
 * multipart upload calls whose results reach a Callback on the main thread. Builder gathers the
 * client options. The private constructor adds two network interceptors, one applying HeaderPlus
 * hooks and fixed headers and one logging, plus a per-host cookie map and 30-second timeouts. Each
 * request method calls onPreExecute on the calling thread, enqueues the call, maps HTTP or I/O
 * failures to BaseException and passes the handler's parsed result to onSuccess or onError. Those
 * two post to mMainHandler only while contextAvailable reports the handler's context as still
 * usable.
 */
package com.oblevia.scggzp.networt;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.AndroidException;
import android.util.Log;

import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.base.BaseException;
import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.utils.KFileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import okio.Buffer;

public class OkHttpUtils {
    private final String TAG = OkHttpUtils.class.getSimpleName();
    private static OkHttpClient single;
    private static OkHttpUtils INSTANCE;

    private final OkHttpClient mClient;
    private final List<HeaderPlus> mHeaderPlus;
    private final Map<String, String> mHeaders;

    public final MediaType JSON = MediaType.parse("application/json; charset=utf-8");


    /**
     * Double-checked creation of the default instance. Its single HeaderPlus sets Accept-Encoding
     * to gzip with header(), which replaces any earlier value. Builder.build() also stores its
     * result through setInit, so an instance built elsewhere before the first get() call is the
     * one returned here.
     */
    public static OkHttpUtils get() {
        if (INSTANCE == null) {
            synchronized (OkHttpUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new OkHttpUtils.Builder()
                            .addHeaderPlus(new HeaderPlus() {
                                @Override
                                public Request.Builder headerInterceptor(Request request, Request.Builder builder, Map<String, Object> ext) {
                                    builder.header("Accept-Encoding", "gzip");
                                    return builder;
                                }
                            })
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Derives a client from get()'s client, keeping its interceptors, cookie jar and timeouts. It
     * gets a dispatcher backed by a single-thread executor, so its enqueued calls run one after
     * another. The result is cached in single after the first call.
     */
    public static OkHttpClient getSingleOkHttpClient() {
        if (single == null) {// dispatcher使用单线程执行器
            OkHttpClient.Builder builder = get().getClient().newBuilder();
            ExecutorService executorService = Executors.newSingleThreadExecutor(Util.threadFactory("OkHttp Dispatcher", false));
            builder.dispatcher(new Dispatcher(executorService));
            OkHttpClient mOkHttpClient = builder.build();
            single = mOkHttpClient;
        }
        return single;
    }

    /**
     * Lets Builder.build() replace the shared instance, so the most recently built OkHttpUtils is
     * what get() returns afterwards.
     */
    private static OkHttpUtils setInit(OkHttpUtils okHttpUtils) {
        INSTANCE = okHttpUtils;
        return INSTANCE;
    }

    /**
     * Field initializers run before the constructor body, so this is already 30 when the
     * constructor applies it to the write, read and connect timeouts.
     */
    private int connectTimeout = 30;//秒

    /**
     * The fixed-header map is wrapped in a synchronized view and reachable through getHeaders(),
     * so entries added later appear on later requests. Network interceptors run in the order
     * added: HeaderPlusInterceptor comes first, so LogInterceptor sees the request with headers
     * applied.
     */
    private OkHttpUtils(OkHttpClient.Builder builder, List<HeaderPlus> headerPlusList, Map<String, String> headers) {
        this.mHeaderPlus = headerPlusList;
        this.mHeaders = Collections.synchronizedMap(headers);

        builder.networkInterceptors().add(new OkHttpUtils.HeaderPlusInterceptor());
        builder.networkInterceptors().add(new LogInterceptor(this.TAG));
        // Cookies are kept per host name only. Each save replaces the whole list for that host,
        // and a host with no entry gets an empty list instead of null.
        builder.cookieJar(new CookieJar() {
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                synchronized (cookieStore) {
                    cookieStore.put(url.host(), cookies);
                }
            }

            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> cookies;
                synchronized (cookieStore) {
                    cookies = cookieStore.get(url.host());
                }
                return cookies != null ? cookies : new ArrayList();
            }
        });

        this.mClient = builder
                .writeTimeout((long) this.connectTimeout, TimeUnit.SECONDS)
                .readTimeout((long) this.connectTimeout, TimeUnit.SECONDS)
                .connectTimeout((long) this.connectTimeout, TimeUnit.SECONDS).build();
    }

    /**
     * Returns a separate client with the same settings; OkHttp's newBuilder keeps the same
     * dispatcher, connection pool, interceptors and cookie jar.
     */
    public OkHttpClient cloneClient() {
        return getClient().newBuilder().build();
    }

    public OkHttpClient getClient() {
        if (this.mClient == null) {
            throw new IllegalStateException("Not Initialize");
        } else {
            return this.mClient;
        }
    }

    /**
     * Does nothing when no cache was configured through the Builder. An IOException while deleting
     * is only printed.
     */
    public void clearCache() {
        if (getClient().cache() == null) {
            return;
        }
        try {
            getClient().cache().delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Map<String, String> getHeaders() {
        if (this.mHeaders == null) {
            throw new IllegalStateException("Not Initialize");
        } else {
            return this.mHeaders;
        }
    }

    public List<HeaderPlus> getHeaderPlus() {
        if (this.mHeaderPlus == null) {
            throw new IllegalStateException("Not Initialize");
        } else {
            return this.mHeaderPlus;
        }
    }

    /**
     * Collects options for a new OkHttpUtils. build() fills in an empty hook list and header map
     * when none were given, and applies the cache only if one was set.
     */
    public static class Builder {
        private final int DEFAULT_HTTP_DISK_CACHE_SIZE = 50 * 1024 * 1024;
        private OkHttpClient client;
        private List<HeaderPlus> headerPlus;
        private Map<String, String> headers;
        private Cache cache;
        private OkHttpClient baseClient;

        public Builder() {
        }

        public OkHttpUtils.Builder setDefaultCache() {
            return this.setDefaultCache(this.DEFAULT_HTTP_DISK_CACHE_SIZE);
        }

        public OkHttpUtils.Builder setDefaultCache(long maxCacheSize) {
            this.cache = this.getDefaultCache(maxCacheSize);
            return this;
        }

        /**
         * Places the cache in an "httpCache" directory from KFileUtils. A size of 0 falls back to
         * 50 * 1024 * 1024 = 52,428,800 bytes. If the directory call throws AndroidException, the
         * trace is printed and cacheDir stays null.
         */
        public Cache getDefaultCache(long maxCacheSize) {
            File cacheDir = null;

            try {
                cacheDir = KFileUtils.createCacheSDAndroidDirectory("httpCache");
            } catch (AndroidException e) {
                e.printStackTrace();
            }

            maxCacheSize = maxCacheSize == 0L ? (long) this.DEFAULT_HTTP_DISK_CACHE_SIZE : maxCacheSize;
            return new Cache(cacheDir, maxCacheSize);
        }

        /**
         * Starts from the client passed to setClient when there is one, so its settings are kept;
         * otherwise it starts from a fresh OkHttpClient.Builder. Afterwards client holds the
         * finished client, and the new instance is installed as the shared one.
         */
        public OkHttpUtils build() {
            OkHttpClient.Builder builder = null;
            if (this.baseClient == null) {
                builder = new OkHttpClient.Builder();
            } else {
                builder = this.baseClient.newBuilder();
            }

            if (this.headerPlus == null) {
                this.headerPlus = new LinkedList();
            }

            if (this.headers == null) {
                this.headers = new LinkedHashMap();
            }

            if (this.cache != null) {
                builder.cache(this.cache);
            }

            builder.build();
            OkHttpUtils okHttpUtils = new OkHttpUtils(builder, this.headerPlus, this.headers);
            this.client = okHttpUtils.getClient();
            OkHttpUtils.setInit(okHttpUtils);
            return okHttpUtils;
        }

        public OkHttpClient getClient() {
            return this.client;
        }

        /**
         * Sets both the value returned by getClient() and the base that build() copies from.
         * build() later overwrites client with the finished one.
         */
        public OkHttpUtils.Builder setClient(OkHttpClient client) {
            this.client = client;
            this.baseClient = client;
            return this;
        }

        public Map<String, String> getHeaders() {
            return this.headers;
        }

        public OkHttpUtils.Builder setHeaders(Map<String, String> headers) {
            // Copies the caller's map into a LinkedHashMap, keeping insertion order, so later
            // edits to the caller's map are not seen.
            this.headers = new LinkedHashMap(headers);
            return this;
        }

        public OkHttpUtils.Builder addHeaders(String key, String value) {
            if (this.headers == null) {
                this.headers = new LinkedHashMap();
            }

            this.headers.put(key, value);
            return this;
        }

        public List<HeaderPlus> getHeaderPlus() {
            return this.headerPlus;
        }

        public OkHttpUtils.Builder setHeaderPlus(List<HeaderPlus> headerPlus) {
            this.headerPlus = new LinkedList(headerPlus);
            return this;
        }

        /**
         * Replaces any hooks set earlier with exactly the given ones, in argument order.
         */
        public OkHttpUtils.Builder addHeaderPlus(HeaderPlus... headerPlusArr) {
            this.headerPlus = new LinkedList(Arrays.asList(headerPlusArr));
            return this;
        }

        public Cache getCache() {
            return this.cache;
        }

        public OkHttpUtils.Builder setCache(Cache cache) {
            this.cache = cache;
            return this;
        }
    }

    /**
     * Hook applied to each outgoing request. It receives the request as it entered the
     * interceptor, the builder returned by the previous hook, and an ext map shared by every hook
     * for that one request only. The builder it returns goes to the next hook and is finally
     * built.
     */
    public interface HeaderPlus {
        Request.Builder headerInterceptor(Request request, Request.Builder builder, Map<String, Object> ext);
    }

    private class HeaderPlusInterceptor implements Interceptor {
        private HeaderPlusInterceptor() {
        }

        /**
         * Hooks run first, in list order. Then every fixed header is appended with addHeader,
         * which adds a second value rather than replacing one a hook set. For example, if a hook
         * sets "X-A: 1" and the map holds "X-A" to "2", the request carries both.
         */
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request.Builder newBuilder = chain.request().newBuilder();
            Request request = chain.request();
            Map ext = new HashMap();
            if (!OkHttpUtils.this.getHeaderPlus().isEmpty()) {
                for (OkHttpUtils.HeaderPlus header : OkHttpUtils.this.getHeaderPlus()) {
                    newBuilder = header.headerInterceptor(request, newBuilder, ext);
                }
            }

            if (!OkHttpUtils.this.getHeaders().isEmpty()) {
                // Iterating a Collections.synchronizedMap view requires holding its lock. Copying
                // under the lock keeps the loop below from seeing concurrent edits made through
                // getHeaders().
                Map headers = new LinkedHashMap();
                synchronized (OkHttpUtils.this.getHeaders()) {
                    headers.putAll(OkHttpUtils.this.getHeaders());
                }
                for (Map.Entry<String, String> item : (Set<Map.Entry<String, String>>) headers.entrySet()) {
                    newBuilder.addHeader(item.getKey(), item.getValue());
                    Log.d(OkHttpUtils.this.TAG, "add header: " + item.getKey() + " : " + item.getValue());
                }
            }

            Request finalRequest = newBuilder.build();
            return chain.proceed(finalRequest);
        }
    }

    /**
     * Guarded by synchronizing on itself in the cookie jar, since OkHttp calls the jar from its
     * dispatcher threads.
     */
    private final HashMap<String, List<Cookie>> cookieStore = new HashMap();

    /**
     * Bound to the main looper, so every Callback result posted through it runs on the Android
     * main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Sends getParams() as a JSON POST body, adding the handler's own headers first; the
     * interceptor then adds the shared ones. Debug builds also log the body. onPreExecute runs
     * synchronously on the calling thread, while the result or failure is posted to the main
     * thread.
     */
    public <T> void addSubscribe(final OkHttpDataHandler dataHandler, final Callback<T> listener) {
        String body = dataHandler.getParams();
        RequestBody requestBody = RequestBody.create(this.JSON, body);

        final Request.Builder builder = new Request.Builder()
                .url(dataHandler.getUrl())
                .post(requestBody);
        addHeaders(builder, dataHandler.getHeader());
        final Request request = builder.build();
        if (CompilationConfig.DEBUG) {
            Log.i(this.TAG, "request >>>>> url=" + dataHandler.getUrl() + "; data=" + body);
        } else {
            Log.i(this.TAG, "request >>>>> url=" + dataHandler.getUrl());
        }

        onPreExecute(dataHandler, listener);
        getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // I/O failures such as timeouts, refused connections or cancellation are wrapped
                // as BaseException(2, 1000000, message). The "" + turns a null message into the
                // text "null".
                onError(dataHandler, listener, new BaseException(2, 1000000, "" + e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // errorCheck runs before the body is read, so a non-2xx status never reaches
                    // handleResult. A BaseException thrown by handleResult passes through
                    // unchanged, and any other exception is wrapped with 3 and 4000000. The
                    // finally block closes the response on every path.
                    errorCheck(response);
                    String result = response.body().string();
                    Log.i(TAG, "response <<<<< url=" + result);
                    final T obj = (T) dataHandler.handleResult(result);
                    onSuccess(dataHandler, listener, obj);
                } catch (Exception e) {
                    if (e instanceof BaseException) {
                        onError(dataHandler, listener, (BaseException) e);
                    } else {
                        onError(dataHandler, listener, new BaseException(3, 4000000, e.getMessage()));
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Same flow as addSubscribe, but sent as a GET with no body and without the handler's header
     * map; only the interceptor's shared headers are sent.
     */
    public <T> void addSubscribeGet(final OkHttpDataHandler dataHandler, final Callback<T> listener) {
        final Request.Builder builder = new Request.Builder()
                .url(dataHandler.getUrl());
        final Request request = builder.get().build();
        if (CompilationConfig.DEBUG) {
            Log.i(this.TAG, "request >>>>> url=" + dataHandler.getUrl() + "; data=");
        } else {
            Log.i(this.TAG, "request >>>>> url=" + dataHandler.getUrl());
        }

        onPreExecute(dataHandler, listener);
        getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onError(dataHandler, listener, new BaseException(2, 1000000, "" + e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    errorCheck(response);
                    String result = response.body().string();
                    Log.i(TAG, "response <<<<< url=" + result);
                    final T obj = (T) dataHandler.handleResult(result);
                    onSuccess(dataHandler, listener, obj);
                } catch (Exception e) {
                    if (e instanceof BaseException) {
                        onError(dataHandler, listener, (BaseException) e);
                    } else {
                        onError(dataHandler, listener, new BaseException(3, 4000000, e.getMessage()));
                    }
                } finally {
                    response.close();
                }
            }
        });
    }


    /**
     * Maps a non-2xx status to an app error code and throws; a 2xx status returns normally. For
     * example, 404 becomes 400006, and 502, which is not listed, falls to 1000000.
     */
    public void errorCheck(Response response) throws BaseException {
        if (!response.isSuccessful()) {
            int code = response.code();
            switch (code) {
                case 500:
                    code = 400003;
                    break;
                case 503:
                    code = 400005;
                    break;
                case 403:
                    code = 400004;
                    break;
                case 404:
                    code = 400006;
                    break;
                default:
                    code = 1000000;
            }
            throw new BaseException(3, code, "");
        }
    }

    /**
     * Unlike onSuccess and onError, this calls the listener directly on the current thread, not
     * through mMainHandler.
     */
    private <T> void onPreExecute(final OkHttpDataHandler dataHandler, final Callback<T> listener) {
        if (contextAvailable(dataHandler)) {
            if (listener != null) {
                listener.onPreExecute();
            }
        }
    }

    private <T> void onSuccess(final OkHttpDataHandler dataHandler, final Callback<T> listener, final T resultObj) {
        if (contextAvailable(dataHandler)) {
            if (listener != null) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPostExecute();
                        listener.onSuccess(resultObj);
                    }
                });
            }
        }
    }

    private <T> void onError(final OkHttpDataHandler dataHandler, final Callback<T> listener, final BaseException e) {
        if (contextAvailable(dataHandler)) {
            if (listener != null) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPostExecute();
                        listener.onError(e);
                    }
                });
            }
        }
    }


    /**
     * Returns false only when the context is a destroyed AppCompatActivity or a support Fragment
     * that is no longer added. An empty reference or any other type counts as available, so
     * callbacks still fire.
     */
    private boolean contextAvailable(OkHttpDataHandler okHttpDataHandler) {
        Object context = okHttpDataHandler.mContext.get();
        if (context == null) {
            return true;
        }
        if (context instanceof AppCompatActivity) {
            boolean destroyed = ((AppCompatActivity) context).isDestroyed();
            if (destroyed) {
                return false;
            }
        }
        if (context instanceof Fragment) {
            boolean added = ((Fragment) context).isAdded();
            if (!added) {
                return false;
            }
        }
        return true;
    }

    /**
     * Treats getParams() as a comma-separated list of file paths. Paths that don't exist are
     * skipped, and each existing file becomes a form part under the same key with no media type.
     * For example, "a.jpg,b.jpg" with only a.jpg present sends one part.
     */
    public <T> void upload(final String key, final OkHttpDataHandler dataHandler, final Callback<T> listener) {
        try {
            MultipartBody.Builder builder = new MultipartBody.Builder().
                    setType(MultipartBody.FORM);

            String[] array = dataHandler.getParams().split(",");
            for (int i = 0; i < array.length; i++) {
                File file = new File(array[i]);
                if (file.exists()) {
                    RequestBody formBody = RequestBody.create(null, file);
                    builder.addFormDataPart(key, file.getName(), formBody);
                }
            }
            Log.i(TAG, "upload  file===>>>" + dataHandler.getParams());
            listener.onPreExecute();
            RequestBody body = builder.build();
            // 构建请求
            Request request = new Request.Builder()
                    .url(dataHandler.getUrl())
                    .post(body)
                    .tag(dataHandler.mContext.get())
                    .build();
            // A separate client with 600-second timeouts that shares getClient()'s dispatcher, so
            // cancelByTag can find these calls by their context tag. Because it is built from a
            // fresh builder, it has none of the interceptors, cookie jar or cache of getClient().
            OkHttpClient client = new OkHttpClient.Builder()
                    .dispatcher(getClient().dispatcher())
                    .connectTimeout(600, TimeUnit.SECONDS)
                    .writeTimeout(600, TimeUnit.SECONDS)
                    .readTimeout(600, TimeUnit.SECONDS)
                    .build();

            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, e.toString());
                    // Upload callbacks check only that the context reference is non-null, not
                    // contextAvailable. A cleared reference means no callback is posted at all.
                    final Object context = dataHandler.mContext.get();
                    if (context != null) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onPostExecute();
                                listener.onError(new BaseException(2, 4000000, "上传失败"));
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        final String string = response.body().string();
                        Log.i(TAG, "response <<<===" + string);
                        Object context = dataHandler.mContext.get();
                        if (context != null) {
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // handleResult runs here on the main thread, unlike in
                                    // addSubscribe. A parse error goes through onError, which
                                    // posts a second runnable.
                                    try {
                                        T result = (T) dataHandler.handleResult(string);
                                        listener.onPostExecute();
                                        listener.onSuccess(result);
                                    } catch (Exception e) {
                                        if (e instanceof BaseException) {
                                            onError(dataHandler, listener, (BaseException) e);
                                        } else {
                                            onError(dataHandler, listener, new BaseException(3, 4000000, e.getMessage()));
                                        }
                                    }
                                }
                            });
                        }

                    } else {
                        response.close();
                        Object context = dataHandler.mContext.get();
                        if (context != null) {
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onPostExecute();
                                    listener.onError(new BaseException(2, 4000000, "上传失败"));
                                }
                            });
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Synchronous failures while building the request, such as an invalid URL, are
            // reported through onError with 3 and 4000000.
            Log.e(TAG, e.toString());
            onError(dataHandler, listener, new BaseException(3, 4000000, e.getMessage()));
        }
    }

    public void cancelByTag(Object tag) {
        for (Call call : getClient().dispatcher().queuedCalls()) {
            // Only calls on getClient()'s dispatcher are found. The per-call client in upload()
            // shares it, but the client from getSingleOkHttpClient() has its own dispatcher. The
            // tag must not be null.
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : getClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }


    /**
     * Appends every entry with addHeader, so a name already on the builder gets a second value.
     * headers is iterated directly and must be non-null.
     */
    public void addHeaders(Request.Builder builder, Map<String, String> headers) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
    }


    /**
     * 打印请求地址、方法和请求体的拦截器
     */
    public static class LogInterceptor implements Interceptor {
        private String tag;

        public LogInterceptor() {
            tag = LogInterceptor.class.getSimpleName();
        }

        public LogInterceptor(String tag) {
            this.tag = tag;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Proceeds first and logs afterwards, so the log line appears only after the response
            // arrives and is skipped when proceed throws.
            Response response = chain.proceed(chain.request());
            final Request request = chain.request().newBuilder().build();
            String url = request.url().toString();
            String method = request.method();
            Log.d(tag, "Url:" + url + "    Method:" + method);
            // 请求体只在调试模式下打印
            if (CompilationConfig.DEBUG) {
                if (request.body() != null) {
                    // Writing the body again into a Buffer needs a body that can be written more
                    // than once, as string-based JSON bodies can. readUtf8 drains the buffer into
                    // the log.
                    Buffer buffer = new Buffer();
                    request.body().writeTo(buffer);
                    Log.d(tag, buffer.readUtf8());
                }
            }
            return response;
        }
    }

    interface ProgressListener {
        void onProgress(long bytesWritten, long contentLength, boolean done);
    }
}
