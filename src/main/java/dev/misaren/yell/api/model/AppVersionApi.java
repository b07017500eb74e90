/*
 * Holds the server's key-value settings list and looks up the latest Android app version in it.
 */
package dev.misaren.yell.api.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppVersionApi extends Base {

    public static final String LAST_APP_VERSION = "APP_ANDROID_VERSION";

    public List<DataEntity> data;

    public String changeLog = "";

    private final Map<String, String> mData = new HashMap<>();

    /**
     * Copies every entry into the one cached map on each call. A later duplicate key overwrites an
     * earlier one, and keys are never removed. A null data list throws.
     */
    public Map<String, String> getData() {
        for (DataEntity d : data) {
            mData.put(d.key, d.value);
        }
        return mData;
    }

    public String getLastAppVersion() {
        // Returns null when the list has no entry with this key.
        return getData().get(LAST_APP_VERSION);
    }

    public static class DataEntity {
        public int id;
        public String key;
        public String value;
    }
}
