package com.iflytek.zhiying;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

    @Test
    public void appNameComesFromTheAppsOwnResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("智影", context.getString(R.string.app_name));
        assertEquals("com.iflytek.zhiying", context.getPackageName());
    }
}
