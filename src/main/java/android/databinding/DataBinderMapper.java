/*
 * Maps layouts to their data-binding classes in two steps: getLayoutId turns a bound root view's
 * tag into a layout resource id, and getDataBinder turns that id and the inflated view into the
 * matching binding. Both switches list the same nine layouts. A layout added to only one of them
 * gets no binding: an unknown tag yields 0, and an unknown id yields null. The View[] overload and
 * convertBrIdToString always return null.
 */
package android.databinding;

import android.view.View;

import com.base.mvp.databinding.BaseBindingLazyFragmentBinding;
import com.minerel.chengsu.R;
import com.minerel.chengsu.databinding.ActivityBaseBinding;
import com.minerel.chengsu.databinding.ActivityCommonWebBinding;
import com.minerel.chengsu.databinding.ContentLayoutBinding;
import com.minerel.chengsu.databinding.DialogWithOneButtonBinding;
import com.minerel.chengsu.databinding.FragmentBaseBinding;
import com.minerel.chengsu.databinding.MainLayoutBinding;
import com.minerel.chengsu.databinding.ToolBarBinding;
import com.minerel.chengsu.databinding.ToolbarBinding;

/**
 * What the data-binding compiler would generate: DataBindingUtil asks it for the binding of each
 * layout that has one.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 21;

    public DataBinderMapper() {
    }

    /**
     * Each case calls the static bind of that layout's binding class. The class names do not
     * always follow the layout names: fragment_common_webview binds to MainLayoutBinding,
     * layout_webview_content to ContentLayoutBinding, and layout_webview_tool_bar to
     * ToolbarBinding. normal_tool_bar binds to ToolBarBinding, which differs from ToolbarBinding
     * only in letter case, so take care not to swap them.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_base:
                return ActivityBaseBinding.bind(view, bindingComponent);
            case R.layout.activity_common_web:
                return ActivityCommonWebBinding.bind(view, bindingComponent);
            case R.layout.base_binding_lazy_fragment:
                return BaseBindingLazyFragmentBinding.bind(view, bindingComponent);
            case R.layout.dialog_with_one_button:
                return DialogWithOneButtonBinding.bind(view, bindingComponent);
            case R.layout.fragment_base:
                return FragmentBaseBinding.bind(view, bindingComponent);
            case R.layout.fragment_common_webview:
                return MainLayoutBinding.bind(view, bindingComponent);
            case R.layout.layout_webview_content:
                return ContentLayoutBinding.bind(view, bindingComponent);
            case R.layout.layout_webview_tool_bar:
                return ToolbarBinding.bind(view, bindingComponent);
            case R.layout.normal_tool_bar:
                return ToolBarBinding.bind(view, bindingComponent);
        }
        // Null means no binding is known here, for example for any layout id outside the nine
        // cases.
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No layout here has a merge root, so none binds more than one view.
        return null;
    }

    /**
     * Maps a root view's tag back to its layout id. The null check must come first because a
     * switch on a null String throws NullPointerException. An unknown tag returns 0, which matches
     * no case in getDataBinder, so that method then returns null.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_base_0":
                return R.layout.activity_base;
            case "layout/activity_common_web_0":
                return R.layout.activity_common_web;
            case "layout/base_binding_lazy_fragment_0":
                return R.layout.base_binding_lazy_fragment;
            case "layout/dialog_with_one_button_0":
                return R.layout.dialog_with_one_button;
            case "layout/fragment_base_0":
                return R.layout.fragment_base;
            case "layout/fragment_common_webview_0":
                return R.layout.fragment_common_webview;
            case "layout/layout_webview_content_0":
                return R.layout.layout_webview_content;
            case "layout/layout_webview_tool_bar_0":
                return R.layout.layout_webview_tool_bar;
            case "layout/normal_tool_bar_0":
                return R.layout.normal_tool_bar;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        // Nothing in the app asks for a property's name.
        return null;
    }
}
