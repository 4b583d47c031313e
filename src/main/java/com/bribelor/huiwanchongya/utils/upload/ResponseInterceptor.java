/*
 * Passes every OkHttp response through a supplied callback after the request completes. The
 * callback can return a different Response, or throw ResponseException to fail the call.
 */
package com.bribelor.huiwanchongya.utils.upload;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * okhttp的response拦截器
 */
public class ResponseInterceptor implements okhttp3.Interceptor {

    /**
     * This field uses the nested OnCallback declared below, not the package-level interface of the
     * same name.
     */
    private final OnCallback onCallback;

    /**
     * 构造器
     */
    public ResponseInterceptor(OnCallback onCallback) {
        this.onCallback = onCallback;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        return onCallback.onCallback(response);
    }

    /**
     * 回调接口
     */
    public interface OnCallback {
        Response onCallback(Response response) throws ResponseException;
    }

}
