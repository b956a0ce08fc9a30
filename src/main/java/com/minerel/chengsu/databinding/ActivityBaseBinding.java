/*
 * Binds the base activity layout, which has a root RelativeLayout and three FrameLayouts for the
 * toolbar, the container and an error area. The constructor looks these views up once and exposes
 * them as final fields. No variables are bound, so the dirty flag only tracks whether the first
 * rebind has run: invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports
 * it. bind refuses any view whose tag does not name this layout.
 */
package com.minerel.chengsu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.minerel.chengsu.R;

public class ActivityBaseBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings fills; slot 0 is the root, so these ids
     * start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.error_layout, 3);
    }
    // views
    public final FrameLayout containerLayout;
    public final FrameLayout errorLayout;
    public final RelativeLayout rootLayout;
    public final FrameLayout toolbarLayout;

    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll call narrows it to 0x1.
     */
    private long dirtyFlags = -1l;

    public ActivityBaseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.containerLayout = (FrameLayout) bindings[2];
        this.errorLayout = (FrameLayout) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout tag once the root has been mapped, before setRootTag stores
        // this binding on it.
        this.rootLayout.setTag(null);
        this.toolbarLayout = (FrameLayout) bindings[1];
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

    public static ActivityBaseBinding bind(View view, DataBindingComponent bindingComponent) {
        // Stops a view inflated from another layout from being bound; a missing tag also fails,
        // and the message then prints null.
        if (!"layout/activity_base_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBaseBinding(bindingComponent, view);
    }

}
