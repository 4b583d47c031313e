package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Stands in for the app's backend (stubs/server): one answer {code, msg, data}.
 * code 1 success, -1 failure, 111 login expired, 999 too frequent.
 */
public class Result {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    public final int code;
    public final String msg;
    public final JsonElement data;

    public Result(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data == null ? JsonNull.INSTANCE
                : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data);
    }

    public static Result ok(String msg, Object data) {
        return new Result(1, msg, data);
    }

    public static Result fail(String msg) {
        return new Result(-1, msg, null);
    }

    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    /** Thrown by a handler to answer at once (a failed check). */
    public static class Fail extends RuntimeException {
        public final Result result;

        public Fail(int code, String msg) {
            super(msg);
            this.result = new Result(code, msg, null);
        }
    }
}
