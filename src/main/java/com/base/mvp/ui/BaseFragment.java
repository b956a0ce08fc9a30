/*
 * Fragment base that lets subclasses supply their view by calling setContentView from initView
 * during onCreateView, and keeps the inflater and container for that call. It holds the
 * Application from AppContext as its context. onDestroyView clears the stored view and references
 * so the next onCreateView starts without them.
 */
package com.base.mvp.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.common.app.AppContext;

import java.lang.reflect.Field;

public class BaseFragment extends Fragment {
    protected LayoutInflater inflater;
    protected ViewGroup container;
    private View contentView;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Application rather than the hosting activity; getAppContext() returns null before
        // onCreate.
        context = AppContext.getApplication();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        initView(savedInstanceState);
        // When initView set no view, the view from the support Fragment's own onCreateView is
        // used.
        return contentView == null ? super.onCreateView(inflater, container, savedInstanceState) : contentView;
    }

    /**
     * Initialize the view
     */
    protected void initView(Bundle savedInstanceState) {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this reset, a later onCreateView would return the old view whenever initView
        // sets none.
        contentView = null;
        container = null;
        inflater = null;
    }

    public Context getAppContext() {
        return context;
    }

    public void setContentView(View view) {
        this.contentView = view;
    }

    public View getContentView() {
        return this.contentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        /*
         * Resets the Fragment field "mChildFragmentManager" to null through reflection.
         */
        try {
            // The field is looked up by the name "mChildFragmentManager" on the support Fragment class; if that name
            // is absent or changes, this override throws a RuntimeException instead of skipping
            // the reset.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
