package com.evsalia.core.audio;

/**
 * Type 0 records a WAV stream at the sample rate, and type 1, the default, records a 3GP file. The
 * setting string is "type,sampleRate".
 */
public class PlaybackConfig {
    public final int type;
    public final int sampleRate;

    private PlaybackConfig(int type, int sampleRate) {
        // An out-of-range type falls back to 0, so "5,9000" gives type 0 at 9000 Hz.
        if (type < 0 || type > 1) type = 0;
        this.type = type;
        this.sampleRate = sampleRate;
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

    public static PlaybackConfig streamConfig(int sampleRate) {
        return new PlaybackConfig(0, sampleRate);
    }

    public static PlaybackConfig parse(String config) {
        if (config == null) return defaultConfig();
        String[] values = config.split(",");
        // Reached only for strings made of commas, e.g. ",", which split into an empty array.
        if (values.length < 1)
            return streamConfig(8000);
        String typeStr = values[0].trim();
        // A missing sample rate defaults to 8000, so "0" gives type 0 at 8000 Hz.
        String sampleRateStr = values.length >= 2 ? values[1].trim() : "8000";
        return new PlaybackConfig(parseIntOrDefault(typeStr, 0), parseIntOrDefault(sampleRateStr, 8000));
    }

    public String toSettingString() {
        return type + "," + sampleRate;
    }
}
