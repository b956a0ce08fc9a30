/*
 * Binds a layout whose only mapped view is its FrameLayout root and which has no variables, so the
 * binding state is just a dirty flag. invalidateAll marks it dirty and requests a rebind, and
 * executeBindings clears the flag without touching any view.
 */
package com.base.mvp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public class BaseBindingLazyFragmentBinding extends ViewDataBinding {

  private static final IncludedLayouts includes = null;

  private static final SparseIntArray viewsIncluded = null;

  public final FrameLayout root;

  /**
   * Starts at -1, so hasPendingBindings reports true before any binding has run; the constructor
   * then sets it to 1 through invalidateAll.
   */
  private long dirtyFlags = -1;

  public BaseBindingLazyFragmentBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsIncluded);
    this.root = (FrameLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    // rebind dependencies
    invalidateAll();
  }

  @Override public void invalidateAll() {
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
    return false;
  }



  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

  public static BaseBindingLazyFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
    // Only a view tagged with exactly this string is accepted; any other tag, including null,
    // throws.
    if (!"layout/base_binding_lazy_fragment_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new BaseBindingLazyFragmentBinding(bindingComponent, view);
  }
 }
