/*
 * Wraps file stream creation for the com.swrve package: each method logs the call, builds the real
 * FileInputStream or FileOutputStream, and passes it with its path to CreativeInfoManager under
 * the "com.swrve" tag. The two methods share no state and can be called in any order.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class SwrveFilesBridge {

    private static final String TAG = "SafeDKFiles";

    /**
     * Instrumentation for {@link FileInputStream} creation by Swrve.
     * Used to catch {@link java.io.InputStream}s that are Creatives
     */
    public static FileInputStream fileInputStreamCtor(String path) throws FileNotFoundException {
        Logger.d("SwrveFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/SwrveFilesBridge;->fileInputStreamCtor(Ljava/lang/String;)Ljava/io/FileInputStream;");
        Logger.d(TAG, "fileInputStreamCtor started, path = " + path);
        // If the path cannot be opened, the FileNotFoundException propagates before
        // CreativeInfoManager is reached, just as with a direct constructor call.
        FileInputStream fis =  new FileInputStream(path);
        CreativeInfoManager.a("com.swrve", fis, path);
        // The caller gets the stream built here, not a value returned by CreativeInfoManager.
        return fis;
    }

    /**
     * Instrumentation for {@link FileOutputStream} creation by Swrve.
     * Used to catch {@link java.io.OutputStream}s that are Creatives
     */
    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("SwrveFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/SwrveFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");
        // Logging is guarded so a failure while building the message cannot stop stream creation;
        // a null file logs NA.
        try {
            Logger.d(TAG, "fileOutputStreamCtor started, file = " + (file != null ? file.getPath() : "NA"));
        } catch (Throwable e) {
            Logger.d(TAG, "fileOutputStreamCtor Exception : " + e.getMessage());
        }
        FileOutputStream fos = new FileOutputStream(file);
        // The caller receives whatever CreativeInfoManager.a returns for this path and stream,
        // rather than fos itself.
        return CreativeInfoManager.a("com.swrve", file.getPath(), fos);
    }
}
