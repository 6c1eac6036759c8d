/* Stand-in for the realtime database's snapshot: one record, made into an object by a(Class). */
package f.f.c.f;

import com.google.gson.Gson;

public class g_2 {
    private static final Gson gson = new Gson();
    private final Object value;

    public g_2(Object value) {
        this.value = value;
    }

    public <T> T a(Class<T> type) {
        return value == null ? null : gson.fromJson(gson.toJsonTree(value), type);
    }
}
