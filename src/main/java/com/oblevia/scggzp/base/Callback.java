/*
 * Defines five lifecycle hooks for an asynchronous request, plus two base implementations.
 * NetCallback ignores every hook except onError, which posts the exception to the default EventBus
 * for a subscriber to handle; EmptyCallback ignores all five, errors included.
 */
package com.oblevia.scggzp.base;

import org.greenrobot.eventbus.EventBus;

public interface Callback<T> {

    public void onPreExecute();

    public void onSuccess(T resultData);

    public void onPostExecute();

    public void onFinish();

    public void onError(BaseException exception);

    public static class NetCallback<T> implements Callback<T> {

        @Override
        public void onSuccess(T resultData) {
            //数据加载完成
        }

        @Override
        public void onPostExecute() {
            //加载请求完毕

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError(BaseException exception) {
            // Subclasses that override onError without calling super stop this broadcast.
            EventBus.getDefault().post(exception);
        }

        @Override
        public void onPreExecute() {

        }

    }

    public static class EmptyCallback<T> implements Callback<T> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public void onSuccess(T resultData) {

        }

        @Override
        public void onPostExecute() {

        }

        @Override
        public void onFinish() {

        }

        /**
         * Errors passed here are dropped silently.
         */
        @Override
        public void onError(BaseException exception) {

        }
    }

}
