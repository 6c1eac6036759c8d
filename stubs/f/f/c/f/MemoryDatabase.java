/*
 * Stand-in for the realtime database service (not rebuilt): records kept in memory by path, read
 * back as a completed Task of a snapshot.
 */
package f.f.c.f;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class MemoryDatabase {
    private static final Map<String, Object> records = new HashMap<>();

    public static void put(String path, Object record) {
        records.put(path, record);
    }

    public static Task<g_2> get(String path) {
        return Tasks.forResult(new g_2(records.get(path)));
    }
}
