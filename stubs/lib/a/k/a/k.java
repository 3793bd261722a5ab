/*
 * Stand-in for the obfuscated support-library activity base that the user-center screens extend:
 * a plain android.app.Activity.
 */
package a.k.a;

import android.app.Activity;

public class k extends Activity {
}
