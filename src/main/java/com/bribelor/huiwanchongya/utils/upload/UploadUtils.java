/*
 * Uploads a list of image files plus an encoded parameter string to one server endpoint as a
 * multipart form, and reports the outcome through an OnCallback listener. uploadImageToService
 * builds the form and a fresh OkHttpClient whose first interceptor rejects non-200 statuses, then
 * enqueues the call. OkHttp's worker thread reads the body, resultConverter Base64-decodes and
 * parses it, and the result or failure is posted back through xUtils' task controller. The lazily
 * created singleton from getClient holds no other state.
 */
package com.bribelor.huiwanchongya.utils.upload;

import android.util.Log;

import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.http.RequestParamUtil;
import com.bribelor.huiwanchongya.utils.Base64;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;
import org.xutils.x;

public class UploadUtils {

    /**
     * Volatile so the double-checked locking in getClient never hands another thread a partly
     * constructed instance.
     */
    private static volatile UploadUtils client;
    private static final long REQUEST_TIMEOUT = 30;

    /**
     * Checks without the lock for the common case, then again inside it, so two threads racing on
     * first use create only one instance.
     */
    public static UploadUtils getClient() {
        if (client == null) {
            synchronized (UploadUtils.class) {
                if (client == null) {
                    client = new UploadUtils();
                }
            }
        }
        return client;
    }


    /**
     * Returns once the call is queued. onStart runs on the calling thread, and success or failure
     * arrives later. Only OnDefaultCallback and OnPrepareCallback instances receive a success
     * call.
     */
    public <T> void uploadImageToService(Map<String, String> params, final List<File> files, OnCallback.OnCommonCallback<T> callback) throws KeyManagementException, NoSuchAlgorithmException {

        if (callback != null) {
            callback.onStart();
        }

        String parames = RequestParamUtil.getRequestParamString(params);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("param", parames);
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            RequestBody fileBody = RequestBody.create(file, MediaType.parse("image/*"));
            builder.addFormDataPart(String.format("image[%s]", i), file.getName(), fileBody);
        }


        final Request request = new Request.Builder()
                .url(HttpCom.mapUrl("https://app.upload-host.example/app.php/v3.user/customizeUploadTos"))
                .post(builder.build())
                .build();

        // A new client is built for every upload. Application interceptors run in the order added,
        // so the status check is outermost and the body logger, added last, still logs responses
        // the check then rejects.
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .readTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(buildResponseInterceptor())
                .addInterceptor(new RequestErrorInterceptor())
                .hostnameVerifier(buildHostnameVerifier())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                .build();
        //创建call对象
        Call call = client.newCall(request);
        //请求加入调度，异步请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (callback != null) {
                    x.task().post(() -> {
                        callback.onFailure(NetworkException.HTTP_REQUEST_EXCEPTION);
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody responseBody = response.body();
                    // A missing body becomes an empty string that still goes through
                    // resultConverter.
                    String json = responseBody != null ? responseBody.string() : "";
                    ResultBody<String> resultBody = resultConverter(json);
                    if (callback != null) {
                        if (callback instanceof OnCallback.OnDefaultCallback) {
                            LogUtils.loger("OnCallback", "OnDefaultCallback");
                            x.task().post(() -> {
                                ((OnCallback.OnDefaultCallback) callback).onSuccess(resultBody);
                            });
                        } else if (callback instanceof OnCallback.OnPrepareCallback) {
                            LogUtils.loger("OnCallback", "OnPrepareCallback");
                            OnCallback.OnPrepareCallback prepareCallback = (OnCallback.OnPrepareCallback) callback;
                            // prepare runs here on OkHttp's worker thread, so slow conversion
                            // stays off the UI thread. Only onSuccess is posted, with a new
                            // ResultBody that keeps code, message and time but carries the
                            // prepared object.
                            Object prepared = prepareCallback.prepare(resultBody.getMsg());
                            x.task().post(() -> {
                                prepareCallback.onSuccess(ResultBody.builder(resultBody.getCode(), resultBody.getMsg(), resultBody.getTime(), prepared));
                            });
                        }
                    }
                } catch (IOException e) {
                    // A ResponseException keeps the server's code and message; any other
                    // IOException collapses to HTTP_REQUEST_EXCEPTION.
                    Log.d(request.url().toString(), "failure:" + e.getMessage());
                    x.task().post(() -> {
                        if (callback != null) {
                            if (e instanceof ResponseException) {
                                callback.onFailure((ResponseException) e);
                            } else {
                                callback.onFailure(NetworkException.HTTP_REQUEST_EXCEPTION);
                            }
                        }
                    });
                }
            }
        });


    }


    /**
     * 请求响应前置拦截
     *
     * @return 过滤拦截器对象
     */
    private ResponseInterceptor buildResponseInterceptor() {
        return new ResponseInterceptor(response -> {
            // Any status except 200, including other 2xx codes, closes the response and throws, so
            // its body is never parsed.
            if (response.code() != 200) {   // Server代码异常、页面状态404、401、500等等
                Log.e(response.request().url().toString(), response.code() + "\t" + response.message());
                response.close();
                throw NetworkException.HTTP_REQUEST_EXCEPTION;
            }
            return response;
        });
    }


    private HostnameVerifier buildHostnameVerifier() {
        // Logs each hostname and accepts it when it equals the literal, ignoring case; every other
        // name goes to the platform default HTTPS verifier.
        return (hostname, session) -> {
            LogUtils.d("hostname:", hostname);
            if ("https://app.upload-host.example/app.php/v3.".equalsIgnoreCase(hostname)) return true;
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        };
    }

    /**
     * 数据转换、解析
     *
     * @param sourceData 服务端响应数据
     * @return 对应业务对象
     * @throws ResponseException 异常
     */
    private ResultBody<String> resultConverter(String sourceData) throws ResponseException {
        String json;
        try {
            // The whole body is Base64 text, decoded and read as UTF-8 JSON; a decode error logs
            // the raw body and becomes DATA_PARSE_EXCEPTION.
            json = new String(Base64.decode(sourceData), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.d("upload", sourceData);
            throw NetworkException.DATA_PARSE_EXCEPTION;
        }
        try {
            Log.d("upload", json);
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.optInt("code");
            String data = jsonObject.optString("data");
            int successCode = 1;
            // Only code 1 succeeds, returning the data field as a string; a missing code reads as
            // 0. For example {"code":0,"msg":"m"} throws a ResponseException carrying 0 and "m".
            if (code == successCode) return ResultBody.builder(code, data);
            throw ResponseException.builder(code, jsonObject.optString("msg"));
        } catch (ResponseException e) {
            throw e;
        } catch (Exception e) {
            // Malformed JSON falls through so the decoded text, not the Base64 source, is logged
            // before DATA_PARSE_EXCEPTION.
            sourceData = json;
        }
        Log.d("upload", sourceData);
        throw NetworkException.DATA_PARSE_EXCEPTION;
    }


}
