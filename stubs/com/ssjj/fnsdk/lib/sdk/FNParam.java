// Stand-in for FNSDK's parameter map (FNSDK is an outside SDK that no registry serves): strings by
// name, plus objects such as the activity.
package com.ssjj.fnsdk.lib.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class FNParam {
    private final Map<String, Object> entries = new LinkedHashMap<>();

    public void put(String key, String value) {
        entries.put(key, value);
    }

    public void putObj(String key, Object value) {
        entries.put(key, value);
    }

    public String get(String key) {
        return (String) entries.get(key);
    }

    Object getObj(String key) {
        return entries.get(key);
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
