// Stand-in for zhy okhttputils (not served by any registry): only the members this app calls.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends requests on one shared OkHttpClient. Calls run on OkHttp's threads; every callback
 * method except parseNetworkResponse is delivered on the main thread.
 */
public class OkHttpUtils {

    private static volatile OkHttpUtils mInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mMainHandler;

    private OkHttpUtils() {
        mOkHttpClient = new OkHttpClient();
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils();
                }
            }
        }
        return mInstance;
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /**
     * Cancels every queued or running call whose request carries this tag.
     */
    public void cancelTag(Object tag) {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /**
     * A POST whose body is one string of the given media type.
     */
    public static class PostStringBuilder {

        private String mUrl;
        private Object mTag;
        private MediaType mMediaType;
        private String mContent;

        public PostStringBuilder url(String url) {
            mUrl = url;
            return this;
        }

        public PostStringBuilder tag(Object tag) {
            mTag = tag;
            return this;
        }

        public PostStringBuilder mediaType(MediaType mediaType) {
            mMediaType = mediaType;
            return this;
        }

        public PostStringBuilder content(String content) {
            mContent = content;
            return this;
        }

        public RequestCall build() {
            Request.Builder builder = new Request.Builder()
                    .url(mUrl)
                    .post(RequestBody.create(mMediaType, mContent));
            if (mTag != null) {
                builder.tag(mTag);
            }
            return new RequestCall(builder.build());
        }
    }

    /**
     * A built request, sent by execute.
     */
    public static class RequestCall {

        private final Request mRequest;
        /**
         * The id passed to every callback here is always 0, while the library's builders take an
         * id(int) and pass that value on to the callbacks.
         */
        private final int mId = 0;

        RequestCall(Request request) {
            mRequest = request;
        }

        public <T> void execute(final Callback<T> callback) {
            final OkHttpUtils utils = getInstance();
            utils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onBefore(mRequest, mId);
                    utils.mOkHttpClient.newCall(mRequest).enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            deliverError(utils, callback, call, e);
                        }

                        @Override
                        public void onResponse(final Call call, Response response) {
                            try {
                                if (call.isCanceled()) {
                                    deliverError(utils, callback, call, new IOException("Canceled!"));
                                    return;
                                }
                                // No status check is made here, so an error response such as 404
                                // reaches parseNetworkResponse and onResponse, while the library
                                // by default sends a response that is not successful to onError.
                                final T result = callback.parseNetworkResponse(response, mId);
                                utils.mMainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResponse(result, mId);
                                        callback.onAfter(mId);
                                    }
                                });
                            } catch (Exception e) {
                                deliverError(utils, callback, call, e);
                            } finally {
                                response.close();
                            }
                        }
                    });
                }
            });
        }

        private <T> void deliverError(OkHttpUtils utils, final Callback<T> callback, final Call call, final Exception e) {
            utils.mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(call, e, mId);
                    callback.onAfter(mId);
                }
            });
        }
    }
}
