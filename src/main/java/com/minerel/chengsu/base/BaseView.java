/*
 * Adds nothing to the MVP BaseView; BaseActivity and BaseFragment implement it as their shared
 * view type.
 */
package com.minerel.chengsu.base;


public interface BaseView extends com.base.mvp.view.BaseView {

}
