/*
 * Rejects OkHttp requests before they are sent when the device has no connected network. I/O
 * failures from the rest of the chain are turned into ResponseException values through
 * NetworkException.handleException.
 */
package com.bribelor.huiwanchongya.utils.upload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.xutils.x;

/**
 * okhttp的拦截器 无网络异常返回
 */
public class RequestErrorInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            // 请求前检查网络
            if (!this.isConnected(x.app())) {
                // Connectivity is checked through the xUtils application context, so the check
                // does not depend on which screen started the request.
                throw NetworkException.NETWORK_CONNECTED_EXCEPTION;
            }
            return chain.proceed(request);
        } catch (IOException e) {
            throw NetworkException.handleException(e);
        }
    }

    private boolean isConnected(Context context) {
        // getActiveNetworkInfo returns null when no network is active, and that counts as
        // disconnected.
        NetworkInfo info = getConnectivityManager(context).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
