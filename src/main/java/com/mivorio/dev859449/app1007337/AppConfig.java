package com.mivorio.dev859449.app1007337;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's build settings. A network missing from adNetworkEnabled counts as enabled.
 */
public final class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    public final Map<String, Boolean> adNetworkEnabled = new HashMap<>();

    private AppConfig() { }

    public static AppConfig getInstance() {
        return INSTANCE;
    }
}
