package com.evsalia.core.audio;

/**
 * Type 0 streams on the port, and type 1, the default, plays a file. The setting string is
 * "type,port".
 */
public class PlaybackConfig {
    public final int type;
    public final int port;

    private PlaybackConfig(int type, int port) {
        // An out-of-range type falls back to 0, so "5,9000" gives type 0 on port 9000.
        if (type < 0 || type > 1) type = 0;
        this.type = type;
        this.port = port;
    }

    /**
     * Any parse failure, including null or blank input, yields the default instead of throwing.
     */
    private static int parseIntOrDefault(String str, int defaultValue) {
        int value = defaultValue;
        try {
            value = Integer.parseInt(str, 10);
        } catch (Throwable e) {}
        return value;
    }

    public static PlaybackConfig defaultConfig() {
        return new PlaybackConfig(1, 0);
    }

    public static PlaybackConfig portConfig(int port) {
        return new PlaybackConfig(0, port);
    }

    public static PlaybackConfig parse(String config) {
        if (config == null) return defaultConfig();
        String[] values = config.split(",");
        // Reached only for strings made of commas, e.g. ",", which split into an empty array.
        if (values.length < 1)
            return portConfig(8000);
        String typeStr = values[0].trim();
        // A missing port defaults to 8000, so "0" gives type 0 on port 8000.
        String portStr = values.length >= 2 ? values[1].trim() : "8000";
        return new PlaybackConfig(parseIntOrDefault(typeStr, 0), parseIntOrDefault(portStr, 8000));
    }

    public String toSettingString() {
        return new StringBuilder().append(type).append(",").append(port).toString();
    }
}
