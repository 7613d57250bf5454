/*
 * Settings holder that starts enabled and owns a SettingsCache built with the argument 28.
 */
package app.settings;

import common.SettingsCache;

public final class AppSettings {
    public final SettingsCache cache;
    public final boolean enabled;

    public AppSettings() {
        this.cache = new SettingsCache(28);
        this.enabled = true;
    }
}
