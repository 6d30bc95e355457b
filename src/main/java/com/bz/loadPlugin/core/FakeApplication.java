package com.bz.loadPlugin.core;

import android.app.ActivityManager;
import android.content.Context;

import androidx.multidex.MultiDexApplication;

import c.a.a.a.b_2;

/**
 * 可继承MultiDexApplication
 */
public class FakeApplication extends MultiDexApplication {
    public Context baseContext = null;
    public boolean isMainProcess = false;

    public static String supportedAbi = "armeabi-v7a";

    public boolean initialized = false;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        baseContext = base;

        String pkg_name = baseContext.getPackageName();
        int pid = android.os.Process.myPid();
        // Stays empty if no running process matches this pid, which makes isMainProcess false and
        // skips plugin setup.
        String process_name = "";
        ActivityManager activityManager = (ActivityManager) baseContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    process_name = appProcess.processName;
                }
            }
        }

        // The main process is named after the package; secondary processes such as "pkg:remote"
        // compare unequal.
        isMainProcess = pkg_name.equals(process_name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Guards against running plugin setup more than once in this process.
        if (initialized)
            return;

        if (isMainProcess)
        {
            try {
                this.initPlugin();
                // Set only after initPlugin returns, so a thrown exception leaves this false.
                initialized = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void initPlugin() {
        b_2.g().c(this.getApplicationContext());
    }
}
