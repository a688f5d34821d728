// Stand-in for the shrunk MultiDexApplication: a plain Application.
package c.p;

import android.app.Application;

public class b_2 extends Application {
}
