/*
 * Shows a one-button dialog's title, message and button text from a DialogModel. Callers pass the
 * model to setDialogModel, or to setVariable with id 6. Either one marks bit 0x1 dirty and
 * requests a rebind, and executeBindings later copies the three strings into the TextViews. Bit
 * 0x2 is the full-invalidate bit that the constructor sets, so the views are filled on the first
 * pass even when no model has been set.
 */
package com.minerel.chengsu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minerel.chengsu.common.dialog.model.DialogModel;

public class DialogWithOneButtonBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // variables
    private DialogModel dialogModel;

    /**
     * Bits: 0x1 means the model was replaced and 0x2 means everything must be rebound; the value
     * is -1 until the constructor's invalidateAll.
     */
    private long dirtyFlags = -1l;
    // views
    public final TextView messageView;
    private final LinearLayout rootLayout;
    public final TextView buttonView;
    public final TextView titleView;

    public DialogWithOneButtonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, then the title, message and button views at 1 to 3. Each is
        // found by its binding tag, and the tag is cleared afterwards.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.messageView = (TextView) bindings[2];
        this.messageView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.buttonView = (TextView) bindings[3];
        this.buttonView.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x2L;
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
        // Any other id returns false, which tells the caller that the variable does not belong to
        // this layout.
        if (6 == variableId) {
            setDialogModel((DialogModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDialogModel(DialogModel dialogModel) {
        this.dialogModel = dialogModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // The flag is set before the rebind request, so the scheduled executeBindings sees it.
        notifyPropertyChanged(6);
        super.requestRebind();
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
        String dialogModelTitle = null;
        String dialogModelMessage = null;
        String dialogModelButtonText = null;
        DialogModel dialogModel = this.dialogModel;

        // Either bit causes all three texts to be read. For example, after a model swap the flags
        // are 0x1, and 0x1 & 0x3 = 0x1 is nonzero, so the texts refresh.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves all three strings null, so the views are emptied rather than
                // keeping text from the previous model.
                if (dialogModel != null) {
                    // read dialogModel.title
                    dialogModelTitle = dialogModel.getTitle();
                    // read dialogModel.message
                    dialogModelMessage = dialogModel.getMessage();
                    // read dialogModel.buttonText
                    dialogModelButtonText = dialogModel.getButtonText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.messageView, dialogModelMessage);
            TextViewBindingAdapter.setText(this.buttonView, dialogModelButtonText);
            TextViewBindingAdapter.setText(this.titleView, dialogModelTitle);
        }
    }

    public static DialogWithOneButtonBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_with_one_button_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogWithOneButtonBinding(bindingComponent, view);
    }

}
