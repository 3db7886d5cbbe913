// Stand-in for the SDK's strategy settings: it keeps each value in memory under its number.
package com.brirator.core;

import java.util.HashMap;
import java.util.Map;

public class SdkStrategyConfig {

    private static final Map<Integer, String> STRATEGIES = new HashMap<>();

    public static synchronized void setStrategy(int key, String value) {
        STRATEGIES.put(key, value);
    }
}
