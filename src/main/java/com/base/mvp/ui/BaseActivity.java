/*
 * Base Activity that runs a fixed creation order of subclass hooks and forwards its lifecycle,
 * results and saved state to a presenter delegate. The delegate is built when the instance is
 * created. onCreate attaches it last with the intent extras, onStart and onStop relay to it, and
 * onDestroy detaches and destroys it. Presenter state travels under the Bundle key
 * presenter_state, written in onSaveInstanceState and read back in initPresenter.
 */
package com.base.mvp.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.base.mvp.presenter.BasePresenter;
import com.base.mvp.presenter.PresenterDelegate;
import com.base.mvp.presenter.PresenterFactory;
import com.base.mvp.view.BaseView;

public abstract class BaseActivity<P extends BasePresenter> extends FragmentActivity implements BaseView {
  /**
   * getClass() yields the concrete subclass, not BaseActivity, so the factory is handed each
   * activity's own class.
   */
  private PresenterDelegate<P> presenter = new PresenterDelegate<P>(PresenterFactory.create(getClass()));

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBundle("presenter_state", presenter.saveState());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initData();

    initViews();

    initContentView(getLayoutId());

    initPresenter(savedInstanceState);
  }



  protected void initPresenter(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      /* Load presenter from previous save */
      presenter.restoreState(savedInstanceState.getBundle("presenter_state"));
    }
    // getExtras() can be null when the intent carries no extras, and it is passed on as is.
    presenter.attachView(this, getIntent().getExtras());
  }


  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    presenter.onNewIntent(intent.getExtras());
  }

  @Override
  protected void onStart() {
    super.onStart();
    presenter.onStart();
    adjustFontScale();
  }
/**
 *  Pins the font scale to 1.
 */
  protected void adjustFontScale() {
    Configuration configuration = getResources().getConfiguration();
    configuration.fontScale = 1f;
    final DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // With fontScale at 1 this makes scaledDensity equal density: at density 2.0, 14sp text draws
    // at 28px whatever the system font setting.
    metrics.scaledDensity = configuration.fontScale * metrics.density;
    getBaseContext().getResources().updateConfiguration(configuration, metrics);

  }

  @Override
  protected void onResume() {
    super.onResume();


  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onStop() {
    super.onStop();

    presenter.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.detachView();
      // Passes false while the activity is changing configuration and true otherwise.
      presenter.destroy(!isChangingConfigurations());
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (presenter != null) {
      presenter.onActivityResult(requestCode, resultCode, data);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  public abstract void initData();

  public abstract void initViews();

  public abstract void initContentView(int layoutId);

  public abstract int getLayoutId();

  @Override public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
    if (presenter != null) {
      presenter.onRequestPermissionsResult(requestCode,permission,grantResults);
    }
    super.onRequestPermissionsResult(requestCode, permission, grantResults);
  }
}
