/*
 * Stand-in for the activity base class that MainActivity extends; no registry serves it under
 * this name. It is a plain Activity so that the main screen can run.
 */
package a.b.e.a;

import android.app.Activity;

public class c_2 extends Activity {
}
