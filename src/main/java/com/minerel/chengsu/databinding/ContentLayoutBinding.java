/*
 * Binds the web-content layout: a LinearLayout root, kept private, and a RefreshWebLayout found by
 * id and exposed as refreshLayout for callers to drive. Nothing is bound from data, so
 * executeBindings only clears the pending flag that invalidateAll sets in the constructor, and
 * hasPendingBindings stays true until that first pass has run.
 */
package com.minerel.chengsu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.minerel.chengsu.R;
import com.minerel.chengsu.refresh.view.RefreshWebLayout;

public class ContentLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The refresh view goes in slot 1 of the array that mapBindings fills; the size of 2
        // passed there covers the root plus this view.
        sViewsWithIds.put(R.id.v_refresh_layout, 1);
    }

    /**
     * -1 marks everything dirty from construction until the first executeBindings.
     */
    private long dirtyFlags = -1l;
    // views
    private final LinearLayout rootLayout;
    public final RefreshWebLayout refreshLayout;

    public ContentLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refreshLayout = (RefreshWebLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }




    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ContentLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view tagged as the webview-content layout; any other view throws a
        // RuntimeException that names the tag it found.
        if (!"layout/layout_webview_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContentLayoutBinding(bindingComponent, view);
    }

}
