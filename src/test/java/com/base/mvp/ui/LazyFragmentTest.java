/*
 * Hosts a LazyFragment in a plain FragmentActivity and checks when its content and presenter come
 * to life. With lazy loading on, a ProgressBar placeholder shows until the visibility hint turns
 * true, and only then is the content built once and the presenter attached. With it off, the
 * content is built at once. A recreate restores the presenter's state, and destroy is logged only
 * at the final teardown.
 */
package com.base.mvp.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.mvp.presenter.BasePresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LazyFragmentTest {
    static final List<String> log = new ArrayList<String>();

    public static class TabFragment extends LazyFragment<TabPresenter> {
        @Override
        protected void onLazyCreate(Bundle savedInstanceState) {
            TextView content = new TextView(getActivity());
            content.setText("content");
            setContentView(content);
            log.add("create");
        }

        @Override
        protected void onLazyVisible() {
            super.onLazyVisible();
            log.add("visible");
        }

        @Override
        protected void onLazyInvisible() {
            log.add("invisible");
        }
    }

    public static class TabPresenter extends BasePresenter<TabFragment> {
        private String tab;

        @Override
        public void attachView(TabFragment view, Bundle extras) {
            super.attachView(view, extras);
            // This falls back to the field when the extras lack the key. Because attach runs
            // before restoreState, a recreate with null arguments still logs "attach null" and
            // only then "restore saved".
            log.add("attach " + extras.getString("tab", tab));
        }

        @Override
        public void saveState(Bundle state) {
            state.putString("tab", "saved");
        }

        @Override
        public void restoreState(Bundle state) {
            tab = state.getString("tab");
            log.add("restore " + tab);
        }

        @Override
        public void onStart() {
            log.add("start");
        }

        @Override
        public void onDestroy() {
            log.add("destroy");
        }
    }

    @Before
    public void clearLog() {
        log.clear();
    }

    /**
     * Arguments and the visibility hint are set before the commit so that the fragment sees them
     * when it is first created. commitNow runs the transaction at once, so the view exists when
     * this returns.
     */
    private ActivityController<FragmentActivity> show(Fragment fragment, Bundle arguments, boolean visible) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        fragment.setArguments(arguments);
        fragment.setUserVisibleHint(visible);
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "tab").commitNow();
        return controller;
    }

    private static Bundle arguments(boolean lazyLoad) {
        Bundle arguments = new Bundle();
        arguments.putString("tab", "news");
        // The same Bundle becomes the presenter's extras, which is why attach logs "news".
        arguments.putBoolean("intent_boolean_lazyLoad", lazyLoad);
        return arguments;
    }

    @Test
    public void contentIsCreatedOnceWhenTheFragmentBecomesVisible() {
        TabFragment fragment = new TabFragment();
        ActivityController<FragmentActivity> controller = show(fragment, arguments(true), false);
        ViewGroup frame = (ViewGroup) fragment.getView();
        // The root holds a placeholder group whose first child is a ProgressBar, and the log stays
        // empty because nothing lazy has run yet.
        assertTrue(((ViewGroup) frame.getChildAt(0)).getChildAt(0) instanceof ProgressBar);
        assertEquals(0, log.size());

        fragment.setUserVisibleHint(true);
        // This repeats the true hint: the expected log still has one create and one attach, and
        // the frame ends with one child, the content TextView.
        fragment.setUserVisibleHint(true);
        assertEquals("content", ((TextView) frame.getChildAt(0)).getText().toString());
        assertEquals(1, frame.getChildCount());
        fragment.setUserVisibleHint(false);
        // Pausing after the hide adds no second "invisible", and the hint together with the resume
        // yields exactly one start and one visible.
        controller.pause();
        fragment.setUserVisibleHint(true);
        controller.resume();

        assertEquals(Arrays.asList("create", "attach news", "start", "visible", "invisible", "start", "visible"), log);
    }

    @Test
    public void lazyLoadOffCreatesTheContentAtOnce() {
        TabFragment fragment = new TabFragment();
        show(fragment, arguments(false), false);

        assertEquals("content", ((TextView) fragment.getView()).getText().toString());
        assertEquals(Arrays.asList("create", "attach news"), log);
    }

    @Test
    public void recreationRestoresThePresenterStateAndDestroysOnlyAtTheEnd() {
        ActivityController<FragmentActivity> controller = show(new TabFragment(), null, true);
        controller.recreate();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("tab") instanceof TabFragment);
        // The final teardown logs "invisible" and then "destroy", while the earlier recreate
        // logged "invisible" with no destroy.
        controller.pause().stop().destroy();

        assertEquals(Arrays.asList("create", "attach null", "start", "visible", "invisible",
                "create", "attach null", "restore saved", "start", "visible", "invisible", "destroy"), log);
    }
}
