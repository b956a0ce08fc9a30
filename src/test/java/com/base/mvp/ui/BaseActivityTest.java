/*
 * Drives an Activity subclass through Robolectric's lifecycle and checks that the presenter named
 * by its type argument is attached with the launch extras and receives start, results,
 * permissions, new intents, stop and teardown in that order. Each presenter callback appends a
 * word to the shared static log, which is cleared before each test and then compared with the
 * exact expected sequence.
 */
package com.base.mvp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * It is static because the test never constructs the presenter itself, so this list is the
     * only way to see its calls.
     */
    static final List<String> log = new ArrayList<String>();

    /** A screen with its own presenter, as a caller of the library declares it. */
    public static class CounterActivity extends BaseActivity<CounterPresenter> {
        public void initData() {
        }

        public void initViews() {
        }

        /**
         * A bare FrameLayout takes the place of inflation, so getLayoutId can return 0 without any
         * real layout resource.
         */
        public void initContentView(int layoutId) {
            setContentView(new FrameLayout(this));
        }

        public int getLayoutId() {
            return 0;
        }
    }

    public static class CounterPresenter extends BasePresenter<CounterActivity> {
        private int starts;

        @Override
        public void attachView(CounterActivity view, Bundle extras) {
            super.attachView(view, extras);
            // The title joins the launch extra with the start count at attach time: "Ann 0" on
            // first launch, and "Ann 1" after a recreate once the restored count is 1.
            view.setTitle(extras.getString("name") + " " + starts);
            log.add("attach");
        }

        @Override
        public void saveState(Bundle state) {
            // Only starts is written, and restoreState reads it back; the recreate test relies on
            // the value 1 left by the single onStart before the stop.
            state.putInt("starts", starts);
        }

        @Override
        public void restoreState(Bundle state) {
            starts = state.getInt("starts");
            log.add("restore " + starts);
        }

        @Override
        public void onStart() {
            starts++;
            log.add("start");
        }

        @Override
        public void onStop() {
            log.add("stop");
        }

        @Override
        public void onNewIntent(Bundle extras) {
            log.add("newIntent " + extras.getString("name"));
        }

        @Override
        public void detachView() {
            super.detachView();
            log.add("detach");
        }

        @Override
        public void onDestroy() {
            log.add("destroy");
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            log.add("result " + requestCode + " " + resultCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            log.add("permission " + requestCode + " " + permissions[0]);
        }
    }

    private Intent intent = new Intent().putExtra("name", "Ann");

    @Before
    public void clearLog() {
        log.clear();
    }

    @Test
    public void presenterIsCreatedFromTheTypeArgumentAndFollowsTheScreen() {
        ActivityController<CounterActivity> controller = Robolectric.buildActivity(CounterActivity.class, intent).setup();
        CounterActivity activity = controller.get();
        assertEquals("Ann 0", activity.getTitle());

        Intent request = new Intent("pick");
        activity.startActivityForResult(request, 7);
        // receiveResult sends the result back through the activity, so the presenter logs "result
        // 7 -1", where -1 is the value of RESULT_OK.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
        activity.onRequestPermissionsResult(3, new String[]{"android.permission.CAMERA"}, new int[]{0});
        controller.newIntent(new Intent().putExtra("name", "Bob"));
        controller.pause().stop().destroy();

        assertEquals(Arrays.asList("attach", "start", "result 7 -1", "permission 3 android.permission.CAMERA",
                "newIntent Bob", "stop", "detach", "destroy"), log);
    }

    @Test
    public void recreationKeepsThePresenterStateAndDoesNotDestroyIt() {
        ActivityController<CounterActivity> controller = Robolectric.buildActivity(CounterActivity.class, intent).setup();
        controller.recreate();

        assertEquals("Ann 1", controller.get().getTitle());
        // No destroy appears between detach and restore, and restore comes before the second
        // attach, which is why the title reads "Ann 1".
        assertEquals(Arrays.asList("attach", "start", "stop", "detach", "restore 1", "attach", "start"), log);
    }
}
