/*
 * Stand-in for the plugin framework that FakeApplication starts in the app's main process; no
 * registry serves it. It keeps one instance and logs one line when started, nothing more.
 */
package c.a.a.a;

import android.content.Context;
import android.util.Log;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 g() {
        return INSTANCE;
    }

    public void c(Context context) {
        Log.i("b_2", "plugin framework started for " + context.getPackageName());
    }
}
