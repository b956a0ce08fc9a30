package com.minerel.chengsu.webview.handler;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.common.io.storage.FileStorage;
import com.minerel.chengsu.webview.jsbridge.base.BaseJsHandler;
import com.minerel.chengsu.webview.jsbridge.cache.ImageCache;
import com.minerel.chengsu.webview.jsbridge.callback.JsCallback;
import com.minerel.chengsu.webview.jsbridge.model.JsResponse;
import com.minerel.chengsu.webview.jsbridge.model.ResourceInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageHandler extends BaseJsHandler {

    public static String imageScheme = "eaimg://";
    /**
     * Prepended to the base64 text returned by getLocalImgData so the page can use the result as a
     * data URI.
     */
    private static String pngBase64Prefix = "data:image/png;base64,";
    /**
     * Request code passed to startActivityForResult; onActivityResult acts only on results that
     * carry it.
     */
    private static final int REQUEST_CHOOSE_IMAGE = 0x1001;

    /**
     * Size choice from the latest chooseImage call; it becomes false only when sizeType mentions
     * "original".
     */
    private boolean compressed = true;
    /**
     * Page callback waiting for a pick result. Only one is held, so a second chooseImage before
     * the result replaces the first; it is cleared once answered.
     */
    private JsCallback callback;

    /**
     * Cached thread pool created per handler; getLocalImgData runs its decode and encode on it.
     */
    private ExecutorService executor;

    private Activity activity;

    public ImageHandler(Activity activity) {
        this.activity = activity;

        executor = Executors.newCachedThreadPool();
    }

    @Override
    public void handle(String message, JsCallback callback) {
        JSONObject json = JSON.parseObject(message);
        if (json == null) {
            return;
        }
        String apiName = json.getString("apiName");
        Object object = json.get("parmas");
        JSONObject params = new JSONObject();
        if(object instanceof String) {
            params = JSON.parseObject(json.getString("params"));
        }else {
            params = json.getJSONObject("params");
        }

        if (apiName != null) {
            // Names not listed here fall through without any callback.
            switch (apiName) {
                case "chooseImage":

                    chooseImage(params, callback);

                    break;

                case "previewImage":
                    previewImage(params, callback);
                    break;

                case "uploadImages":
                    uploadImages(params, callback);
                    break;

                case "downloadImage":
                    downloadImage(params, callback);
                    break;

                case "getLocalImgData":
                    getLocalImgData(params, callback);
                    break;
            }
        }
    }

    /**
     * Records the page's choice of original or compressed size and starts the system picker. A
     * parse failure is logged and leaves the previous setting unchanged.
     */
    private void chooseImage(JSONObject params, JsCallback callback) {

        // count 仅做格式校验
        try {
            String count = params.getString("count");
            // A missing or non-numeric count only prints a stack trace; the picker still starts.
            Integer.parseInt(count);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            JSONArray sizeType = params.getJSONArray("sizeType");
            String type = sizeType.toString();

            // A list holding both values counts as original, so ["original","compressed"] sets
            // compressed to false; any list naming neither leaves it true.
            if (type.contains("original")) {
                compressed = false;
            } else if (type.contains("compressed")) {
                compressed = true;
            } else {
                compressed = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The callback is kept only while the activity is alive; onActivityResult answers it.
        if (activity != null && !activity.isFinishing()) {
            this.callback = callback;
            // The picker is limited to image MIME types, and its result comes back through
            // onActivityResult with REQUEST_CHOOSE_IMAGE.
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_CHOOSE_IMAGE);
        }
    }

    /**
     * The picked image is copied into the cache dir and recorded in ImageCache under an eaimg://
     * id; the callback kept by chooseImage is answered with the ids (none when nothing was picked).
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are left alone, and with no waiting callback there is no
        // page to answer.
        if (requestCode != REQUEST_CHOOSE_IMAGE || callback == null) {
            return;
        }
        JsResponse<ResourceInfo> result = new JsResponse<ResourceInfo>();
        ResourceInfo resourceInfo = new ResourceInfo();
        result.data = resourceInfo;
        List<String> localIds = new ArrayList<>();
        // A cancelled pick, or one with no data URI, skips the copy and answers with an empty id
        // list.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // The file name is the current time in millis plus ".jpg", and the same name forms the
            // local id.
            String fileName = System.currentTimeMillis() + ".jpg";
            String path = activity.getCacheDir().getAbsolutePath() + File.separator + fileName;
            try {
                // Streams the picked content URI through the content resolver into the cache path.
                FileStorage.INSTANCE.write(path, activity.getContentResolver().openInputStream(data.getData()));
                ImageCache.paths.put(imageScheme + fileName, path);
                localIds.add(imageScheme + fileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        resourceInfo.setLocalIds(localIds);
        callback.onResponse(JSON.toJSONString(result));
        // Cleared so a repeated result with the same code is ignored by the check at the top.
        callback = null;
    }

    private void previewImage(JSONObject params, JsCallback callback) {
        String current = params.getString("current");
        JSONArray urls = params.getJSONArray("urls");

        // Each url element is stringified; a missing urls array leaves the list empty, and
        // indexOfImage then returns 0.
        List<String> images = new ArrayList<>();
        if (urls != null) {
            for (int i = 0; i < urls.size(); i++) {
                images.add(urls.get(i).toString());
            }
        }

        int index = indexOfImage(images, current);

        Bundle bundle = new Bundle();

        // The page gets a default JsResponse whatever the urls were.
        callback.onResponse(JSON.toJSONString(new JsResponse()));
    }

    private void uploadImages(JSONObject params, JsCallback callback) {

        JSONArray localIds = params.getJSONArray("localId");
        // fastjson getIntValue gives 0 when the key is absent.
        int isShowProgressTips = params.getIntValue("isShowProgressTips");
    }

    private void downloadImage(JSONObject params, JsCallback callback) {
        String serverId = params.getString("serverId");
        int isShowProgressTips = params.getIntValue("isShowProgressTips");

        JsResponse<ResourceInfo> result = new JsResponse<>();
        ResourceInfo resourceInfo = new ResourceInfo();
        result.data = resourceInfo;

        String rootDir = activity.getCacheDir().getAbsolutePath();
        final String fileName = System.currentTimeMillis() + ".jpg";
    }

    /**
     * An empty params object returns without calling back; otherwise the image is answered as
     * base64 (none when it cannot be read).
     */
    private void getLocalImgData(JSONObject params, final JsCallback callback) {

        // Declared final so the background Runnable can fill them in and send them.
        final JsResponse<ResourceInfo> result = new JsResponse<ResourceInfo>();
        final ResourceInfo resourceInfo = new ResourceInfo();
        result.data = resourceInfo;

        if (params.size() == 0) {
            return;
        }

        final String localId = params.getString("localId");

        // The file decode and base64 encode run on the executor, so the callback fires on a pool
        // thread, not on the caller's thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {

                // A missing localId gives a null path, so decodeFile returns null; the page is then
                // answered with state -1.
                Bitmap bm = BitmapFactory.decodeFile(ImageCache.paths.get(localId));
                ByteArrayOutputStream baos = null;
                try {
                    baos = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns
                    // the written bytes and the second close in finally does no harm.
                    baos.flush();
                    baos.close();
                    byte[] b = baos.toByteArray();

                    // Base64.DEFAULT inserts line breaks into long output.
                    resourceInfo.setLocalData(pngBase64Prefix + Base64.encodeToString(b, Base64.DEFAULT));
                } catch (Exception e) {
                    e.printStackTrace();
                    // localData stays unset whenever state is -1.
                    result.state = -1;
                } finally {
                    if (baos != null) {
                        try {
                            baos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached on success and on failure alike, so the page is answered once the task
                // runs.
                callback.onResponse(JSON.toJSONString(result));
            }
        });


    }

    /**
     * Returns the index of the first image whose string ends with current, or 0 when none does or
     * images is null; for example, ["a/1.jpg","b/2.jpg"] with current "2.jpg" gives 1.
     */
    private int indexOfImage(List<String> images, String current) {
        int result = 0;

        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                // A suffix match lets a bare file name pick out a full url.
                if (images.get(i).endsWith(current)) {
                    result = i;

                    break;
                }
            }
        }

        return result;
    }
}
