/*
 * Copies a SettingsBuilder's payload and enabled flag into final fields; enabled is a boxed
 * Boolean and may be null.
 */
package app.core;

public final class SettingsSnapshot {
    public final NodeValue payload;
    public final Boolean enabled;

    public SettingsSnapshot(SettingsBuilder builder) {
        this.payload = builder.payload;
        this.enabled = builder.enabled;
    }
}
