/*
 * Lazily creates one shared instance whose decrypt only looks the key up in Firebase Remote
 * Config; no decryption takes place.
 */
package config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The app's remote config values: decrypt(key) returns the value stored under key in the active
 * remote config, or "" when there is none.
 */
public final class ConfigCipher {

    private static ConfigCipher instance;

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized ConfigCipher getInstance() {
        if (instance == null) {
            instance = new ConfigCipher();
        }
        return instance;
    }

    public String decrypt(String key) {
        return FirebaseRemoteConfig.getInstance().getString(key);
    }
}
