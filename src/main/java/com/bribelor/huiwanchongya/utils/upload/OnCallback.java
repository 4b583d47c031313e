/*
 * Groups the request callback contracts: a typed success/failure pair with an optional start hook,
 * a variant fixed to ResultBody of String, and one that can turn raw data text into a typed
 * result.
 */
package com.bribelor.huiwanchongya.utils.upload;

/**
 * 回调接口
 */
public interface OnCallback {

    interface OnCommonCallback<T> extends OnCallback {

        default void onStart() {
        }

        void onSuccess(T result);

        void onFailure(ResponseException responseException);
    }

    interface OnDefaultCallback extends OnCommonCallback<ResultBody<String>> {
    }

    interface OnPrepareCallback<T> extends OnCommonCallback<ResultBody<T>> {

        /**
         * 准备工作
         */
        default T prepare(String data) {
            // Returns null by default, so an implementer that does not override prepare supplies
            // no converted result.
            return null;
        }
    }
}
