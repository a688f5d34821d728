// Stand-in for the text channel that util.text.StringUtils.sendText writes to: it keeps the text.
package d.d.c.l.e;

public class b_2 {
    public final StringBuilder text = new StringBuilder();

    public void a(String message) {
        text.append(message);
    }
}
