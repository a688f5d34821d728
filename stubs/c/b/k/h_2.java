// Stand-in for the shrunk AppCompatActivity of the support library: a plain Activity.
package c.b.k;

import android.app.Activity;

public class h_2 extends Activity {
}
