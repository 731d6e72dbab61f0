package org.mimeren.secret.settings;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

import org.mimeren.secret.SecretApplication;

/**
 * The app's settings, read from its "data" preferences when the app starts.
 */
public class SettingsHolder {
    /**
     * Empty until load runs, so a read before then sees no settings rather than null.
     */
    private Map<String, ?> values = Collections.emptyMap();

    public void load() {
        values = SecretApplication.getInstance().getSharedPreferences("data", Context.MODE_PRIVATE).getAll();
    }
}
