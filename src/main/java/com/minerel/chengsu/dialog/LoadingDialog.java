/*
 * Modal spinner dialog with an optional message. The rotation is built in the constructor, started
 * in show() and cleared in dismiss(); the views exist only after onCreate, which the first show()
 * triggers. Cancelling and touches outside are disabled, but the back key still dismisses it
 * through keyListener.
 */
package com.minerel.chengsu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerel.chengsu.R;

public class LoadingDialog extends Dialog {

    private String message;

    private TextView messageView;

    private RotateAnimation spinAnimation;

    private ImageView spinnerView;

    public LoadingDialog(Context context) {
        this(context, "");
    }

    public LoadingDialog(Context context, String message) {
        super(context, R.style.LoadingStyle);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // keyListener is a field initialiser, so it is already set when this constructor body
        // runs.
        setOnKeyListener(keyListener);
        this.message = message;
        // 动画
        spinAnimation = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Repeats forever, one full turn each 1200 ms, until dismiss clears it.
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setDuration(1200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_loading);

        messageView = findViewById(R.id.loading_tv_msg);
        // A null or empty message keeps the layout's own text.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        spinnerView = findViewById(R.id.iv_normal_refresh_footer_chrysanthemum);

    }

    @Override
    public void show() {
        super.show();
        try {
            // super.show() has already run onCreate, so spinnerView has been looked up by now.
            spinnerView.startAnimation(spinAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            // Null when dismiss runs before the dialog was ever created.
            if (spinnerView != null) {
                spinnerView.clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.dismiss();
    }

    private OnKeyListener keyListener = new OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Repeat count 0 reacts only to the first event of a press, so holding the key does
            // not keep calling dismiss.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                LoadingDialog.this.dismiss();

                // Consuming the key stops the dialog's default back handling.
                return true;
            }

            return false;
        }
    };
}
