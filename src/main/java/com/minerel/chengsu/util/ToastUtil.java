/*
 * Shows short toasts with a custom layout and keeps the latest one in the static instance. show
 * ignores empty text, hides the previous toast, then asks createToast for a new one. createToast
 * returns null when the same text was shown within duplicateIntervalMs, so instance is null after
 * a skipped repeat.
 */
package com.minerel.chengsu.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.base.common.app.AppContext;
import com.minerel.chengsu.R;

import java.lang.reflect.Method;

public class ToastUtil {

    private static ToastUtil instance;
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private int duration = 2;
    private int gravity = -1;

    private Toast toast;

    private Object tnObject;
    private Method hideMethod;
    private boolean showing = false;
    private static long duplicateIntervalMs = 1000;
    private static String lastMessage = null;
    private static long lastShownTime = 0;


    /**
     * The plain Toast made here is replaced by createToast right after construction.
     */
    private ToastUtil() {
        if (toast == null) {
            toast = new Toast(AppContext.getApplication());
        }


    }


    public static void show(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (instance != null) {
                instance.hide();
                instance = createToast(text, 2000, "1");
            } else {
                instance = createToast(text, 2000, "1");
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void hide() {
        // Cleared before the showing check, so the static slot is released even for a toast that
        // was never shown.
        instance = null;
        if (showing) {
            toast.cancel();
            try {
                if (hideMethod != null && tnObject != null) {
                    hideMethod.invoke(tnObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            showing = false;
        }
    }


    // Skips the same message when it was shown less than duplicateIntervalMs ago.
    private static ToastUtil createToast(final String text, final int duration,
                                         final String mode) {
        ToastUtil toastUtil = null;
        // Example: "Saved" is shown at 0 ms. A second "Saved" at 500 ms is skipped because 500 <
        // 1000, and one at 1200 ms shows. lastShownTime moves only when a toast is built.
        if (!(duplicateIntervalMs > 0 && TextUtils.equals(text, lastMessage) &&
                System.currentTimeMillis() - lastShownTime < duplicateIntervalMs)) {
            lastShownTime = System.currentTimeMillis();
            toastUtil = new ToastUtil();
            toastUtil.toast = Toast.makeText(AppContext.getApplication(), text, Toast.LENGTH_SHORT);
            LayoutInflater inflater = LayoutInflater.from(AppContext.getApplication().getApplicationContext());
            View view = inflater.inflate(R.layout.toast_layout_custom, null);
            TextView textView = view.findViewById(R.id.content);
            lastMessage = text;
            textView.setText(text);
            toastUtil.toast.setView(view);
            // Mode "1" shows the toast at once and marks it showing, so hide will cancel it; mode
            // "2" only records the duration.
            if (TextUtils.equals(mode, "1")) {
                toastUtil.toast.show();
                toastUtil.showing = true;
            } else if (TextUtils.equals(mode, "2")) {
                toastUtil.duration = duration;
            }

        }
        return toastUtil;
    }


}
