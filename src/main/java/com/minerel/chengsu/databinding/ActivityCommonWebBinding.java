/*
 * Binds a layout that is only a root FrameLayout, exposed as rootLayout, with no variables;
 * sViewsWithIds is null because no other view is looked up by id. The dirty flag only records
 * whether a rebind is pending: the constructor's invalidateAll sets 0x1 and asks for a rebind,
 * executeBindings clears the flag, and hasPendingBindings reports whether it is still set.
 */
package com.minerel.chengsu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public class ActivityCommonWebBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final FrameLayout rootLayout;

    private long dirtyFlags = -1l;

    public ActivityCommonWebBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // With a count of 1, the returned array holds only the root, at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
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
            // Reading and resetting the flags under the same lock that invalidateAll uses means an
            // invalidation cannot slip in between the read and the reset.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ActivityCommonWebBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any view whose tag is not this layout's tag, including a view with no tag.
        if (!"layout/activity_common_web_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCommonWebBinding(bindingComponent, view);
    }

}
