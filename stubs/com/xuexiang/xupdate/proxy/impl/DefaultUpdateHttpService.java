// Stand-in for XUpdate's IUpdateHttpService implementation (com.xuexiang.xupdate 1.0.x, not served by any registry), over OkHttp.
package com.xuexiang.xupdate.proxy.impl;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The version check and the apk download over OkHttp: GET with the params in the query, POST with
 * them as a JSON body. Every callback is delivered on the main thread.
 */
public class DefaultUpdateHttpService implements IUpdateHttpService {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callBack) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            callBack.onError(new IllegalArgumentException("bad url: " + url));
            return;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        enqueue(new Request.Builder().url(urlBuilder.build()).get().build(), callBack);
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callBack) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            callBack.onError(new IllegalArgumentException("bad url: " + url));
            return;
        }
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(params));
        enqueue(new Request.Builder().url(httpUrl).post(body).build(), callBack);
    }

    private void enqueue(Request request, final Callback callBack) {
        mClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                postError(callBack, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final String result = response.body().string();
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(result);
                        }
                    });
                } catch (IOException e) {
                    postError(callBack, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void postError(final Callback callBack, final Throwable error) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(error);
            }
        });
    }

    @Override
    public void download(@NonNull String url, @NonNull final String path, @NonNull final String fileName, @NonNull final DownloadCallback callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            callback.onError(new IllegalArgumentException("bad url: " + url));
            return;
        }
        callback.onStart();
        mClient.newCall(new Request.Builder().url(httpUrl).get().build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postDownloadError(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final File file = save(response.body(), path, fileName, callback);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(file);
                        }
                    });
                } catch (IOException e) {
                    postDownloadError(callback, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private File save(ResponseBody body, String path, String fileName, final DownloadCallback callback) throws IOException {
        File dir = new File(path);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + path);
        }
        File file = new File(dir, fileName);
        final long total = body.contentLength();
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                final int percent = total > 0 ? (int) (done * 100 / total) : -1;
                if (percent != lastPercent && percent >= 0) {
                    lastPercent = percent;
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(percent / 100f, total);
                        }
                    });
                }
            }
        }
        return file;
    }

    private void postDownloadError(final DownloadCallback callback, final Throwable error) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }
}
