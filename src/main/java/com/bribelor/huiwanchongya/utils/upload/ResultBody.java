/*
 * Holds a server reply. code, msg and time are fixed at construction, data keeps the payload as
 * JSON text, total is set only by parsing or setTotal, and result carries an already typed
 * payload. Builders and toString both go through JSONHelper, so its Gson settings decide the JSON
 * shape.
 */
package com.bribelor.huiwanchongya.utils.upload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 和服务接口的交互的实例
 */
public class ResultBody<T> {

    @SerializedName("code")
    private final int code;
    @SerializedName("msg")
    private final String msg;
    @SerializedName("time")
    private final String time;
    @SerializedName("data")
    private String data;
    @SerializedName("total")
    private int total;
    @Expose(serialize = false, deserialize = false)
    private T result;

    public static <T> ResultBody<T> builder(int code, String msg) {
        return new ResultBody<T>(code, msg);
    }

    public static ResultBody<String> builder(int code, String msg, String time, String data) {
        return new ResultBody<>(code, msg, time, data);
    }

    public static <T> ResultBody<T> builder(int code, String msg, String time, T t) {
        return new ResultBody<T>(code, msg, time, t);
    }

    public ResultBody(int code, String msg) {
        // time and data default to "", so a body built this way never has a null data field.
        this(code, msg, "", "");
    }

    public ResultBody(int code, String msg, String time, String data) {
        this.code = code;
        this.msg = msg;
        this.time = time;
        this.data = data;
    }

    public ResultBody(int code, String msg, String time, T t) {
        this.code = code;
        this.msg = msg;
        this.time = time;
        // data is the JSON of t from JSONHelper.toJson, which spans several lines because of
        // pretty printing; result keeps t itself. A null t makes data the text "null".
        this.data = JSONHelper.toJson(t);
        this.result = t;
    }

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getTime() {
        return this.time;
    }

    public String getData() {
        return this.data;
    }
    public void setData(String data) {
        this.data = data;
    }
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public T getResult() {
        return this.result;
    }

    /**
     * Returns this, so a parsed body can be given its typed result in a chained call.
     */
    public ResultBody<T> setResult(T t) {
        this.result = t;
        return this;
    }

    @Override
    public String toString() {
        return JSONHelper.toJson(this);
    }
}
