// Stand-in for Unity Ads' MetaData (ad service, not rebuilt): keeps the values set and writes them
// to the log on commit.
package com.unity3d.ads.metadata;

import android.content.Context;

import com.unity3d.ads.log.DeviceLog;

import java.util.HashMap;
import java.util.Map;

public class MetaData {

    private final Map<String, Object> values = new HashMap<>();

    /**
     * The context is ignored here; the library's MetaData uses it to store values.
     */
    public MetaData(Context context) {
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public void commit() {
        DeviceLog.debug("metadata " + values);
    }
}
