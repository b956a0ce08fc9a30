/*
 * Drives a toolbar layout: it writes the title from a BaseActivityConfig and forwards clicks on
 * the left button, right button and close area to a BackPressListener. setConfig registers the
 * config as observed field 0, so its title notifications arrive through onFieldChange and
 * onViewModelChanged as dirty bits. setListener only stores the listener, and each click reads it
 * at that moment. executeBindings takes and clears the bits under the lock, then sets the title
 * and, on a full-invalidate pass, attaches the three click listeners. Eleven more views are only
 * looked up by id and exposed for callers to change directly.
 */
package com.minerel.chengsu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minerel.chengsu.R;
import com.minerel.chengsu.toolbar.BackPressListener;
import com.minerel.chengsu.toolbar.BaseActivityConfig;

public class ToolbarBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These ids map to slots 5 through 15; slots 0 to 4 are the tagged views: the root, left
        // button, right button, title and close area.
        sViewsWithIds.put(R.id.rl_left_tool_bar_default, 5);
        sViewsWithIds.put(R.id.iv_left, 6);
        sViewsWithIds.put(R.id.tb_left_tv, 7);
        sViewsWithIds.put(R.id.rl_left_tool_bar_custom_area, 8);
        sViewsWithIds.put(R.id.tv_close, 9);
        sViewsWithIds.put(R.id.iv_center, 10);
        sViewsWithIds.put(R.id.rl_right_tool_bar_default, 11);
        sViewsWithIds.put(R.id.iv_right, 12);
        sViewsWithIds.put(R.id.tb_right_tv, 13);
        sViewsWithIds.put(R.id.rl_right_tool_bar_custom_area, 14);
        sViewsWithIds.put(R.id.toolbar_view_line, 15);
    }
    // variables
    private BackPressListener actions;
    private BaseActivityConfig viewModel;

    /**
     * Bits: 0x1 means the config was replaced or all its properties changed, 0x2 the listener was
     * replaced, 0x4 the config title changed, and 0x8 a full invalidate. The value is -1 until the
     * constructor's invalidateAll.
     */
    private long dirtyFlags = -1l;
    // views
    public final ImageView centerIcon;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final LinearLayout leftButton;
    public final RelativeLayout rightButton;
    public final RelativeLayout customContainer;
    public final RelativeLayout backView;
    public final RelativeLayout closeView;
    public final RelativeLayout rightCustomArea;
    public final RelativeLayout rightView;
    public final TextView titleView;
    public final TextView leftText;
    public final TextView rightText;
    public final LinearLayout titleBarLayout;
    public final View dividerLine;
    public final TextView closeText;
    // listeners
    private final android.view.View.OnClickListener rightClickListener;
    private final android.view.View.OnClickListener leftClickListener;
    private final android.view.View.OnClickListener closeClickListener;

    public ToolbarBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed-field slot, which setConfig fills as slot 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.centerIcon = (ImageView) bindings[10];
        this.leftIcon = (ImageView) bindings[6];
        this.rightIcon = (ImageView) bindings[12];
        this.leftButton = (LinearLayout) bindings[1];
        this.leftButton.setTag(null);
        this.rightButton = (RelativeLayout) bindings[2];
        this.rightButton.setTag(null);
        this.customContainer = (RelativeLayout) bindings[8];
        this.backView = (RelativeLayout) bindings[5];
        this.closeView = (RelativeLayout) bindings[4];
        this.closeView.setTag(null);
        this.rightCustomArea = (RelativeLayout) bindings[14];
        this.rightView = (RelativeLayout) bindings[11];
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        this.leftText = (TextView) bindings[7];
        this.rightText = (TextView) bindings[13];
        this.titleBarLayout = (LinearLayout) bindings[0];
        this.titleBarLayout.setTag(null);
        this.dividerLine = (View) bindings[15];
        this.closeText = (TextView) bindings[9];
        setRootTag(root);
        // listeners
        rightClickListener = new OnClickListener(this, 2);
        leftClickListener = new OnClickListener(this, 1);
        closeClickListener = new OnClickListener(this, 3);
        // Comes after the wrappers are created, because the rebind it requests attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x8L;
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
        // Id 1 takes the listener and id 6 the config; a value of the wrong type throws
        // ClassCastException, and any other id returns false.
        if (1 == variableId) {
            setListener((BackPressListener) variable);
        }
        else if (6 == variableId) {
            setConfig((BaseActivityConfig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(BackPressListener actions) {
        this.actions = actions;
        synchronized(this) {
            // Bit 0x2 is outside the 0xd mask, so replacing the listener changes no view; clicks
            // pick up the new listener because they read the field when they fire.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setConfig(BaseActivityConfig viewModel) {
        // Registering first moves observation from the old config to the new one, so a replaced
        // config no longer marks this binding dirty.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the config registered in setConfig; returning true tells the binding
                // to schedule a rebind.
                return onViewModelChanged((BaseActivityConfig) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means all properties changed and sets 0x1; id 5 is the id
     * BaseActivityConfig.setTitle notifies, and it sets 0x4. Any other id returns false and leaves
     * the flags alone.
     */
    private boolean onViewModelChanged(BaseActivityConfig ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 5: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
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
        String viewModelTitle = null;
        BackPressListener actions = this.actions;
        BaseActivityConfig viewModel = this.viewModel;

        // 0xd is 0x1|0x4|0x8. For example, a title notification leaves 0x4, and 0x4 & 0xd is
        // nonzero, so the title is read again.
        if ((dirtyFlags & 0xdL) != 0) {



                // With no config the title stays null, and the title view is emptied.
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
        }
        // Only a full-invalidate pass attaches the listeners; later passes leave the same wrapper
        // objects in place.
        if ((dirtyFlags & 0x8L) != 0) {

            this.leftButton.setOnClickListener(leftClickListener);
            this.rightButton.setOnClickListener(rightClickListener);
            this.closeView.setOnClickListener(closeClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
        }
    }

    /**
     * Dispatches by the source id each wrapper was built with: 1 calls onLeftClick, 2 calls
     * onRightClick and 3 calls onCloseClick. Any other id is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // A click before setListener, or after actions were set to null, does nothing.
                BackPressListener actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                // The field is copied into a local before the check, so the listener that is
                // tested is the same one that is called, even if setListener runs in the meantime.
                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {



                    actions.onLeftClick();
                }
                break;
            }
            case 2: {
                BackPressListener actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {



                    actions.onRightClick();
                }
                break;
            }
            case 3: {
                BackPressListener actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {



                    actions.onCloseClick();
                }
                break;
            }
        }
    }

    public static ToolbarBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view tagged as the webview toolbar layout; any other tag throws.
        if (!"layout/layout_webview_tool_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ToolbarBinding(bindingComponent, view);
    }

}
