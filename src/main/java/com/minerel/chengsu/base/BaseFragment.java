/*
 * Lazy-loading fragment that wraps each page layout in fragment_base and binds it once the lazy
 * create runs. onLazyCreate builds the root binding if it does not exist yet, inflates
 * getLayoutId() into rootLayout, then calls bindData and onBindingReady in that order. The host
 * Context is kept from attach to detach, so showLoading can reach the host BaseActivity's dialog.
 */
package com.minerel.chengsu.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.base.mvp.presenter.BasePresenter;
import com.base.mvp.ui.LazyFragment;
import com.minerel.chengsu.R;
import com.minerel.chengsu.databinding.FragmentBaseBinding;

public abstract class BaseFragment<P extends BasePresenter> extends LazyFragment<P> implements BaseView {

    protected Context hostContext;
    private ViewDataBinding dataBinding;
    private FragmentBaseBinding rootBinding;

    public abstract int getLayoutId();

    public abstract void bindData(ViewDataBinding binding);

    public void onBindingReady(ViewDataBinding binding) {
    }

    protected <T extends ViewDataBinding> T inflateLayout(LayoutInflater inflater, int layoutId) {
        // rootBinding must already exist; onLazyCreate makes sure of that before calling this.
        return DataBindingUtil.inflate(inflater, layoutId, rootBinding.rootLayout, true);//inflate
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createLazyLoadingView() {
        // Not attached here; the returned root is handed on to the caller.
        rootBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_base, container, false);
        return rootBinding.getRoot();
    }

    @Override
    protected void onLazyCreate(Bundle savedInstanceState) {
        super.onLazyCreate(savedInstanceState);
        // Skipped when rootBinding already exists, so the root is inflated at most once on this
        // path.
        if (rootBinding == null) {
            View contentView = createLazyLoadingView();
            setContentView(contentView);
        }
        dataBinding = inflateLayout(getLayoutInflater(), getLayoutId());
        bindData(dataBinding);
        onBindingReady(dataBinding);

    }

    @Override
    public void onDetach() {
        // Cleared so that showLoading does nothing after detach.
        hostContext = null;
        super.onDetach();
    }

    public void showLoading(boolean show) {
        // Only a BaseActivity host reacts; any other host, or a detached fragment, ignores the
        // call.
        if (hostContext instanceof BaseActivity) {
            ((BaseActivity) hostContext).showLoading(show);
        }
    }
}
