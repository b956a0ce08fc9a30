package com.minerel.chengsu.base;

import com.common.mvp.view.MvpView;

/**
 * Marker view type shared by the app's activities and fragments.
 */
public interface BaseView extends MvpView {

}
