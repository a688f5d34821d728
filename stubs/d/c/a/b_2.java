// Stand-in for the analytics agent: it takes the setup and the events and sends nothing.
package d.c.a;

import android.content.Context;

import java.util.Map;

public class b_2 {
    public static void a(String event, Map<String, String> parameters) {
    }

    public static class a {
        public a a(boolean logEnabled) {
            return this;
        }

        public void a(Context context, String apiKey) {
        }
    }
}
