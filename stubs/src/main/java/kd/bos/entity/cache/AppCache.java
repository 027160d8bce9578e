// Stand-in for the host platform's application cache: one in-memory cache an app id.
package kd.bos.entity.cache;

import java.util.HashMap;
import java.util.Map;

public class AppCache implements IAppCache {

    private static final Map<String, AppCache> CACHES = new HashMap<>();

    private final Map<String, Object> values = new HashMap<>();

    public static synchronized IAppCache get(String appId) {
        return CACHES.computeIfAbsent(appId, id -> new AppCache());
    }

    @Override
    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    @Override
    public synchronized <T> T get(String key, Class<T> clazz) {
        return clazz.cast(values.get(key));
    }
}
