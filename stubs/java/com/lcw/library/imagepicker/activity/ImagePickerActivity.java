// Stand-in for ImagePicker (com.lcw.library.imagepicker), not served here: only the members this app calls.
package com.lcw.library.imagepicker.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lcw.library.imagepicker.ImagePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands the choice to the system picker (ACTION_GET_CONTENT), copies each chosen item into the
 * cache so it has a file path, and returns the earlier paths plus the new ones (up to the maximum)
 * as the "selectItems" extra.
 */
public class ImagePickerActivity extends Activity {

    public static final String EXTRA_TITLE = "imagepicker.title";
    public static final String EXTRA_MIME_TYPE = "imagepicker.mimeType";
    public static final String EXTRA_MAX_COUNT = "imagepicker.maxCount";
    public static final String EXTRA_PATHS = "imagepicker.paths";

    private static final int REQUEST_PICK = 1;
    private static final String TAG = "ImagePickerActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        String title = intent.getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        int room = intent.getIntExtra(EXTRA_MAX_COUNT, 1) - selected().size();
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .setType(intent.getStringExtra(EXTRA_MIME_TYPE))
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, room > 1);
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no picker on this device", e);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = selected();
        int max = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
        for (Uri uri : uris) {
            if (paths.size() >= max) {
                break;
            }
            String path = toPath(uri);
            if (path != null && !paths.contains(path)) {
                paths.add(path);
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, paths));
        finish();
    }

    private ArrayList<String> selected() {
        ArrayList<String> paths = getIntent().getStringArrayListExtra(EXTRA_PATHS);
        return paths == null ? new ArrayList<String>() : new ArrayList<>(paths);
    }

    /** A file path for the chosen item: file URIs as they are, content URIs copied into the cache. */
    private String toPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(getCacheDir(), "imagepicker");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // Every copy gets a .jpg name whatever the item's type, videos included. The library
        // returns the path of the media file itself, not a cache copy.
        File out = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + uri, e);
            return null;
        }
    }
}
