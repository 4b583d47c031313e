package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.UUID;

import static backend.Store.i;
import static backend.Store.s;

/**
 * Stands in for the app's backend (stubs/server): image uploads. userUploadOss hands out this
 * server as the OSS endpoint (the SDK then PUTs the object here, see BackendServer); the direct
 * multipart upload customizeUploadTos stores the files itself. Stored files are served by GET.
 */
class UploadRoutes {

    private final BackendServer server;
    private final Store store;

    UploadRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.logged("/app.php/v3.user/userUploadOss", this::ossDeploy);
        server.logged("/app.php/v3.user/customizeUploadTos", this::customizeUpload);
    }

    /** Temporary OSS settings pointing at this server; objects go under savePath/<uuid>/. */
    private Result ossDeploy(Request r) {
        JsonObject u = r.requireUser();
        JsonObject oss = store.cfg("oss");
        JsonObject o = new JsonObject();
        o.addProperty("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        o.addProperty("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("SecurityToken", UUID.randomUUID().toString());
        o.addProperty("Expiration", Instant.now().plusSeconds(i(oss, "expire_seconds")).toString());
        o.addProperty("bucketName", s(oss, "bucketName"));
        o.addProperty("savePath", s(oss, "savePath") + s(u, "uuid") + "/");
        o.addProperty("endpoint", r.base);
        return Result.ok("获取成功", o);
    }

    /**
     * Stores image[0..n]; img_url is the address prefix, img_data the stored names: relative to
     * img_url under image/business_img/ for trade listings (type 2), full addresses otherwise
     * (feedback, type 1).
     */
    private Result customizeUpload(Request r) {
        JsonObject u = r.requireUser();
        if (r.files.isEmpty()) {
            return Result.fail("请选择要上传的图片");
        }
        String bucket = s(store.cfg("oss"), "bucketName");
        String prefix = "/" + bucket + "/";
        JsonArray names = new JsonArray();
        long stamp = System.currentTimeMillis();
        boolean listing = "2".equals(r.p("type"));
        for (int k = 0; k < r.files.size(); k++) {
            Request.Part part = r.files.get(k);
            String ext = part.fileName.contains(".") ? part.fileName.substring(part.fileName.lastIndexOf('.') + 1) : "jpg";
            String name = (listing ? "image/business_img/" : "tos/") + s(u, "uuid") + "/" + stamp + "_" + k + "." + ext;
            store.putFile(prefix + name, part.bytes, part.contentType == null || part.contentType.contains("*")
                    ? "image/" + ext : part.contentType);
            names.add(listing ? name : r.url(prefix + name));
        }
        JsonObject o = new JsonObject();
        o.addProperty("img_url", r.url(prefix));
        o.add("img_data", names);
        return Result.ok("上传成功", o);
    }
}
