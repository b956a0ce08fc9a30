/*
 * Owns at most one presenter, built by reflection from the class given to the constructor, and
 * forwards each screen lifecycle call to it. Every method checks presenter for null first, so a
 * delegate built with a null class is a no-op throughout. attachView passes the view and extras
 * on, saveState always returns a Bundle, and destroy reaches the presenter only when isFinal is
 * true.
 */
package com.base.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.base.mvp.view.BaseView;

/**
 * Creates a screen's presenter and hands it the screen's lifecycle; without a presenter type every
 * call does nothing.
 */
public class PresenterDelegate<P extends BasePresenter> {
    private P presenter;

    public PresenterDelegate(Class<P> presenterClass) {
        if (presenterClass != null) {
            try {
                // newInstance needs an accessible no-argument constructor. A failure here is
                // rethrown unchecked, so a screen with an unusable presenter type fails while it
                // is being created.
                presenter = presenterClass.newInstance();
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The cast is unchecked because presenter is bounded by the raw BasePresenter, so the BaseView
     * passed in is never checked against the presenter's V.
     */
    @SuppressWarnings("unchecked")
    public void attachView(BaseView view, Bundle extras) {
        if (presenter != null) {
            presenter.attachView(view, extras);
        }
    }

    public Bundle saveState() {
        // A fresh Bundle is returned even when there is no presenter, so callers can store the
        // result without a null check.
        Bundle state = new Bundle();
        if (presenter != null) {
            presenter.saveState(state);
        }
        return state;
    }

    public void restoreState(Bundle state) {
        // A null state, as on first creation, is skipped, so restoreState only ever reaches the
        // presenter with saved data.
        if (presenter != null && state != null) {
            presenter.restoreState(state);
        }
    }

    public void onNewIntent(Bundle extras) {
        if (presenter != null) {
            presenter.onNewIntent(extras);
        }
    }

    public void onStart() {
        if (presenter != null) {
            presenter.onStart();
        }
    }

    public void onStop() {
        if (presenter != null) {
            presenter.onStop();
        }
    }

    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * @param isFinal false while the screen is being recreated: the presenter is then not destroyed
     */
    public void destroy(boolean isFinal) {
        if (presenter != null && isFinal) {
            presenter.onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (presenter != null) {
            presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
