/*
 * Binds a toolbar layout to a BaseActivityConfig model and a BackPressListener. Setters and model
 * property callbacks record pending work as bits in dirtyFlags and request a rebind.
 * executeBindings later snapshots and clears those bits, reads only the model getters whose bits
 * are set, and pushes the values into the views. Three click listeners share one callback method,
 * which forwards each click by source id to the current BackPressListener. Bit 0x40 means a full
 * refresh and is part of every view mask, so the first pass after construction updates every view
 * and attaches the click listeners.
 */
package com.minerel.chengsu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minerel.chengsu.R;
import com.minerel.chengsu.toolbar.BackPressListener;
import com.minerel.chengsu.toolbar.BaseActivityConfig;

public class ToolBarBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the divider line is looked up by id, at binding slot 6; the other views are found
     * through layout tags at slots 0 to 5.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_view_line, 6);
    }

    public final TextView backText;
    public final RelativeLayout rightLayout;
    public final ImageView iconView;
    private final RelativeLayout rootLayout;
    public final TextView centerText;
    public final TextView titleText;
    public final View lineView;
    private final View.OnClickListener rightClickListener;
    private final View.OnClickListener centerClickListener;
    private final View.OnClickListener backClickListener;
    private BackPressListener actions;
    private BaseActivityConfig model;
    /**
     * Bits: 0x1 model or all its properties, 0x2 actions, 0x4 title, 0x8 state, 0x10 subtitle,
     * 0x20 titleColor, 0x40 full refresh. It starts with all bits set until the constructor's
     * invalidateAll replaces it with 0x40.
     */
    private long dirtyFlags = -1;

    public ToolBarBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is the count of observed local fields; here that is only the model,
        // registered as field 0 in setModel.
        super(bindingComponent, root, 1);

        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);

        this.backText = (TextView) bindings[1];
        this.backText.setTag(null);

        this.iconView = (ImageView) bindings[4];
        this.iconView.setTag(null);

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.rightLayout = (RelativeLayout) bindings[3];
        this.rightLayout.setTag(null);

        this.centerText = (TextView) bindings[2];
        this.centerText.setTag(null);

        this.titleText = (TextView) bindings[5];
        this.titleText.setTag(null);

        this.lineView = (View) bindings[6];

        setRootTag(root);
        // listeners
        rightClickListener = new OnClickListener(this, 3);
        // These ids are the sourceId values dispatched in _internalCallbackOnClick: 1 for the back
        // text, 2 for the center text and 3 for the right layout.
        centerClickListener = new OnClickListener(this, 2);
        backClickListener = new OnClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because 0x40 on its own already matches every mask in
            // executeBindings.
            dirtyFlags = 0x40L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the 0x2 actions bit, which no view depends
            // on.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 1 and 6 are the same ids these setters pass to notifyPropertyChanged; any other id
        // leaves everything unchanged and returns false.
        if (1 == variableId) {
            setActions((BackPressListener) variable);
        } else if (6 == variableId) {
            setModel((BaseActivityConfig) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setActions(BackPressListener actions) {
        this.actions = actions;
        synchronized (this) {
            // Bit 0x2 is outside the 0x7d mask, so a new actions object changes no view; the
            // object is read only when a click arrives.
            dirtyFlags |= 2;
        }

        notifyPropertyChanged(1);

        super.requestRebind();
    }

    public void setModel(BaseActivityConfig model) {
        // Registers the model as observed field 0, so its later property changes arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 1;
        }

        notifyPropertyChanged(6);

        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onModelFieldChanged((BaseActivityConfig) object, fieldId);
        }

        return false;
    }

    private boolean onModelFieldChanged(BaseActivityConfig object, int fieldId) {
        // Field id 0 reports that the whole object changed and sets 0x1, which every model mask
        // includes, so all four getters are read again. Each other id maps to one property bit;
        // for example, id 3 sets 0x8 and only the icon is rebound. Unknown ids return false and
        // request nothing.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 5) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a change arriving during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String modelSubtitle = null;
        String modelTitle = null;
        int modelShow = 0;
        BackPressListener actions = this.actions;
        int modelTitleColor = 0;
        BaseActivityConfig model = this.model;

        // 0x7d is every model-related bit plus 0x40; with a null model, the locals keep null and
        // 0.
        if ((dirtyFlags & 0x7dL) != 0) {


            // 0x51 is full refresh, model and subtitle. The other masks follow the same pattern
            // with 0x4 for title, 0x8 for state and 0x20 for titleColor.
            if ((dirtyFlags & 0x51L) != 0) {

                if (model != null) {
                    // read model.subtitle
                    modelSubtitle = model.getSubtitle();
                }
            }
            if ((dirtyFlags & 0x45L) != 0) {

                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                }
            }
            if ((dirtyFlags & 0x49L) != 0) {

                if (model != null) {
                    // read model.state
                    modelShow = model.getState();
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {

                if (model != null) {
                    // read model.titleColor
                    modelTitleColor = model.getTitleColor();
                }
            }
        }
        // Listeners are attached only on a full refresh, since the listener objects never change.
        if ((dirtyFlags & 0x40L) != 0) {

            this.backText.setOnClickListener(backClickListener);
            this.rightLayout.setOnClickListener(rightClickListener);
            this.centerText.setOnClickListener(centerClickListener);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // The state integer is wrapped as a color drawable, so its value is used as a color.
            ImageViewBindingAdapter.setImageDrawable(this.iconView, Converters.convertColorToDrawable(modelShow));
        }
        if ((dirtyFlags & 0x45L) != 0) {

            // The model title goes to centerText, and the subtitle goes to titleText.
            TextViewBindingAdapter.setText(this.centerText, modelTitle);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, modelSubtitle);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.titleText.setTextColor(modelTitleColor);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // actions != null
                boolean actionsJavaLangObjectNull = false;
                // actions
                BackPressListener actions = this.actions;


                // The field is copied into a local before the null check, so a concurrent
                // setActions(null) cannot make the call below throw. When there are no actions,
                // the click is dropped.
                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    actions.onLeftClick();
                }
                break;
            }
            // Source 2 is the center text click.
            case 2: {
                // localize variables for thread safety
                // actions != null
                boolean actionsJavaLangObjectNull = false;
                // actions
                BackPressListener actions = this.actions;


                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    actions.onRightClick();
                }
                break;
            }
            // Source 3 is the right layout click.
            case 3: {
                // localize variables for thread safety
                // actions != null
                boolean actionsJavaLangObjectNull = false;
                // actions
                BackPressListener actions = this.actions;


                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    actions.onCloseClick();
                }
                break;
            }
        }
    }

    public static ToolBarBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag the layout was built with; any other tag, or none, raises a
        // RuntimeException.
        if (!"layout/normal_tool_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ToolBarBinding(bindingComponent, view);
    }
}
