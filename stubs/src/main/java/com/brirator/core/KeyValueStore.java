// Stand-in for the plugin's storage: an in-memory key-value store.
package com.brirator.core;

import java.util.HashMap;
import java.util.Map;

public class KeyValueStore {

    private static final Map<String, String> VALUES = new HashMap<>();

    public static synchronized void put(String key, String value) {
        VALUES.put(key, value);
    }

    public static synchronized String get(String key) {
        return VALUES.get(key);
    }
}
