/*
 * Defers a subclass's onLazyCreate and the presenter's attach until the user-visible hint is true;
 * content set afterwards replaces the placeholder frame's children. Resume, pause and hint changes
 * become onLazyVisible and onLazyInvisible, guarded by isLazyVisible so each transition fires
 * once. The start, stop and destroy-view hooks run only once content exists. Presenter state is
 * saved under presenter_state and restored in onActivityCreated.
 */
package com.base.mvp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.base.mvp.AppResources;
import com.base.mvp.presenter.BasePresenter;
import com.base.mvp.presenter.PresenterDelegate;
import com.base.mvp.presenter.PresenterFactory;
import com.base.mvp.view.BaseView;

/**
 * Fragment content is created on the first pass where getUserVisibleHint() is true; until then a loading
 * placeholder stands in.
 */
public abstract class LazyFragment<P extends BasePresenter> extends BaseFragment implements BaseView {
  /**
   * Keeps the Bundle from onCreateView so that a deferred onLazyCreate in setUserVisibleHint
   * receives it.
   */
  private Bundle savedState;

  /**
   * True once onLazyCreate and attachView have run for the current view; onDestroyView resets it
   * so a recreated view initializes again.
   */
  private boolean isViewInitialized = false;
  /**
   * 是否需要懒加载
   */
  private boolean isLazyLoad = true;
  /**
   * 当前Fragment是否可见状态标志
   */
  private boolean isLazyVisible = false;
  public PresenterDelegate<P> presenter = new PresenterDelegate<P>(PresenterFactory.create(getClass()));

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      // The argument intent_boolean_lazyLoad set to false turns deferral off; when the key is
      // absent the current value stays.
      isLazyLoad = bundle.getBoolean("intent_boolean_lazyLoad", isLazyLoad);
    }
    if (isLazyLoad) {
      // Example: a fragment created with hint false shows the placeholder, and a later
      // setUserVisibleHint(true) does the creation there.
      if (getUserVisibleHint() && !isViewInitialized) {
        /*lazy load process once*/
        savedState = savedInstanceState;
        onLazyCreate(savedInstanceState);
        initPresenter();
        isViewInitialized = true;
      } else {
        savedState = savedInstanceState;
        super.setContentView(createLazyLoadingView());
      }
    } else {
      onLazyCreate(savedInstanceState);
      initPresenter();
      isViewInitialized = true;
    }

  }

  public View createLazyLoadingView() {
    FrameLayout frameLayout = new FrameLayout(getAppContext());
    frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


     LayoutInflater layoutInflater = LayoutInflater.from(getAppContext());
      // A null parent drops the layout root's own layout_ attributes, so the MATCH_PARENT frame
      // supplies the sizing instead.
      View view = layoutInflater.inflate(AppResources.Layout.base_lazy_loading_fragment, null);
    frameLayout.addView(view);
    return frameLayout;
  }

  private void initPresenter() {
    Bundle bundle = getArguments();
    if (bundle == null) {
      // attachView always gets a Bundle, an empty one when the fragment has no arguments.
      bundle = new Bundle();
    }
    presenter.attachView(this, bundle);
  }

  @Override
  public void setContentView(View view) {
    // Content made after the placeholder is shown goes into the placeholder's frame.
    if (isLazyLoad && getContentView() != null && getContentView().getParent() != null) {
      ((ViewGroup) getContentView()).removeAllViews();
      ((ViewGroup) getContentView()).addView(view);
    } else {
      super.setContentView(view);
    }
  }

  @Override
  @Deprecated public void onResume() {
    super.onResume();
    if (isViewInitialized) {
      // isLazyVisible keeps onLazyVisible from firing twice when setUserVisibleHint has already
      // reported it.
      if (!isLazyVisible && getUserVisibleHint()) {
        isLazyVisible = true;
        onLazyVisible();
      }
    }
  }

  @Override
  @Deprecated public void onPause() {
    super.onPause();
    if (isViewInitialized) {
      // When the hint turns false while resumed, setUserVisibleHint has already sent
      // onLazyInvisible, so only a fragment still marked visible reports here.
      if (isLazyVisible && getUserVisibleHint()) {
        isLazyVisible = false;
        onLazyInvisible();
      }
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // A placeholder shown so far gets its content the first time the fragment becomes visible.
    if (isVisibleToUser && isLazyLoad && !isViewInitialized && getContentView() != null) {
      // getContentView() is null until initView has run, so a hint set before the view exists
      // creates nothing here and initView takes the immediate path instead.
      onLazyCreate(savedState);
      initPresenter();
      isViewInitialized = true;
    }
    // Only a resumed fragment reports here; before resume, onResume delivers the visible event
    // instead.
    if (isViewInitialized && isResumed() && isLazyVisible != isVisibleToUser) {
      isLazyVisible = isVisibleToUser;
      if (isVisibleToUser) {
        onLazyVisible();
      } else {
        onLazyInvisible();
      }
    }
  }

  protected void onLazyVisible() {
    presenter.onStart();
  }

  protected void onLazyInvisible() {}


  protected void onLazyCreate(Bundle savedInstanceState) {}

  protected void onLazyStart() {}

  protected void onLazyStop() {}

  protected void onLazyDestroyView() {
    presenter.detachView();
  }

  @Override
  @Deprecated public void onStart() {
    super.onStart();
    if (isViewInitialized) {
      onLazyStart();
    }
  }

  @Override
  @Deprecated public void onStop() {
    super.onStop();
    if (isViewInitialized) {
      onLazyStop();
    }
  }

  @Override
  @Deprecated public void onDestroyView() {
    super.onDestroyView();
    if (isViewInitialized) {
      onLazyDestroyView();
    }
    isViewInitialized = false;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The key is shared with onActivityCreated() so the state round-trips.
    outState.putBundle("presenter_state", presenter.saveState());
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs after onCreateView, so on the immediate path restoreState follows the presenter's
    // attachView.
    if (savedInstanceState != null) {
      presenter.restoreState(savedInstanceState.getBundle("presenter_state"));
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Full destruction is skipped when the host Activity, getActivity(), is changing configuration.
    presenter.destroy(!getActivity().isChangingConfigurations());
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwarded after super, the reverse of BaseActivity's order.
    presenter.onActivityResult(requestCode,resultCode,data);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }
}
