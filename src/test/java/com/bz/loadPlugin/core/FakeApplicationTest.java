package com.bz.loadPlugin.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FakeApplicationTest {

    @Test
    public void mainProcessStartsPluginFrameworkOnce() {
        // Robolectric already ran this application's onCreate once before the test.
        FakeApplication app = (FakeApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.isMainProcess);
        assertTrue(app.initialized);
        // A repeated onCreate must leave exactly one b_2 log line.
        app.onCreate();
        assertEquals(1, ShadowLog.getLogsForTag("b_2").size());
    }

    @Test
    public void secondaryProcessDoesNotStartPluginFramework() {
        Context context = RuntimeEnvironment.getApplication();
        // This pid, listed only under a :remote name, makes the process secondary.
        ActivityManager.RunningAppProcessInfo remote = new ActivityManager.RunningAppProcessInfo(
                "com.bz.loadPlugin:remote", Process.myPid(), null);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(remote));
        // Drops the start logged by the test application, so only the new instance is counted.
        ShadowLog.clear();

        FakeApplication app = new FakeApplication();
        app.attachBaseContext(context);
        app.onCreate();

        assertFalse(app.isMainProcess);
        assertFalse(app.initialized);
        assertTrue(ShadowLog.getLogsForTag("b_2").isEmpty());
    }
}
