/* Stand-in for Firebase Cloud Messaging's message, which no registry here serves. */
package d.d.c.p;

import java.util.Map;

public class b_2 {
    public final Map<String, String> data;

    public b_2(Map<String, String> data) {
        this.data = data;
    }
}
