package auth.net;

import java.util.concurrent.ConcurrentHashMap;

/**
 * One auth request's key/value bag, with the servers it talks to and its log bean, which is also
 * its trace: the errors met on the way wait there for the next error report.
 */
public class AuthParams {
    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();
    private final ServerConfig serverConfig = new ServerConfig();
    private final LogParams logParams = new LogParams();

    /** A null value removes the key. */
    public void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public String getString(String key, String def) {
        Object value = values.get(key);
        return value == null ? def : String.valueOf(value);
    }

    public int getInt(String key, int def) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public long getLong(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    public ServerConfig getServerConfig() {
        return serverConfig;
    }

    public LogParams getLogParams() {
        return logParams;
    }

    public LogParams getTrace() {
        return logParams;
    }
}
