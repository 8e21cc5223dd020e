// Stand-in for the Unity Ads SDK class of the same name (not served by any registry here): only the members this app calls.
// Behaviour: set() stores the value in a map; commit() does nothing else.
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MetaData {

    private final Map<String, Object> values = new HashMap<String, Object>();

    public MetaData(Context context) {
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public void commit() {
    }
}
