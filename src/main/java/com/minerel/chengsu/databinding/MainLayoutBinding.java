/*
 * Binds a LinearLayout root that holds header, content and bottom RelativeLayouts, which callers
 * fill through the public fields. The constructor maps the three id-tagged areas and the root into
 * a four-slot array and assigns them. It then stores the binding on the root view and marks the
 * single dirty bit 0x1, so one rebind is scheduled. executeBindings clears that bit and sets no
 * view values.
 */
package com.minerel.chengsu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.minerel.chengsu.R;

public class MainLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Header, content and bottom go into slots 1, 2 and 3; slot 0 is the root, which is why
        // the array size is 4.
        sViewsWithIds.put(R.id.custom_header, 1);
        sViewsWithIds.put(R.id.custom_content, 2);
        sViewsWithIds.put(R.id.custom_bottom, 3);
    }
    // views
    public final RelativeLayout customBottomLayout;
    public final RelativeLayout customContentLayout;
    public final RelativeLayout customHeaderLayout;
    public final LinearLayout rootLayout;

    /**
     * Every bit stays set until invalidateAll narrows it to 0x1, so a new binding reports pending
     * work.
     */
    private long dirtyFlags = -1l;

    public MainLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.customBottomLayout = (RelativeLayout) bindings[3];
        this.customContentLayout = (RelativeLayout) bindings[2];
        this.customHeaderLayout = (RelativeLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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

    public static MainLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // The expected tag names the fragment_common_webview layout, so only a view inflated from
        // that layout is accepted; any other tag throws.
        if (!"layout/fragment_common_webview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainLayoutBinding(bindingComponent, view);
    }

}
