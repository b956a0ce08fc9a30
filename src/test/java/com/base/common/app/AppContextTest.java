/*
 * Checks under Robolectric that AppContext returns the very Application the test runtime started,
 * and that ParcelUtils turns a Bundle into bytes and back without losing its string or int-array
 * entries.
 */
package com.base.common.app;

import android.os.Bundle;

import com.base.mvp.ParcelUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void getApplicationReturnsTheRunningApplication() {
        assertSame(RuntimeEnvironment.getApplication(), AppContext.getApplication());
    }

    @Test
    public void parcelUtilsRoundTripsAValueThroughBytes() {
        Bundle value = new Bundle();
        value.putString("name", "Ann");
        value.putIntArray("ids", new int[]{1, 2});

        Bundle copy = ParcelUtils.fromBytes(ParcelUtils.toBytes(value));

        assertEquals("Ann", copy.getString("name"));
        // Element [1] is checked so that a truncated or reordered array fails, not only a missing
        // key.
        assertEquals(2, copy.getIntArray("ids")[1]);
    }
}
