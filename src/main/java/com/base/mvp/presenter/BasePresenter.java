package com.base.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.base.mvp.view.BaseView;

/**
 * Presenter of one screen. PresenterDelegate creates it and hands it the screen's lifecycle; every
 * callback does nothing unless a subclass overrides it.
 */
public abstract class BasePresenter<V extends BaseView> {
    private V view;

    /**
     * Called once the screen exists, with the intent's extras or the fragment's arguments.
     */
    public void attachView(V view, Bundle extras) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    public void saveState(Bundle state) {
    }

    public void restoreState(Bundle state) {
    }

    public void onNewIntent(Bundle extras) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Called when the screen is finally destroyed, not when it is recreated.
     */
    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
