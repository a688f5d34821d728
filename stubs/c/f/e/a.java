// Stand-in for the shrunk ContextCompat: the permission check, handed on to the platform.
package c.f.e;

import android.content.Context;
import android.os.Process;

public class a {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
