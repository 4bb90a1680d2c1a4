/*
 * Turns a string into a Key with Key.of, adds it to the builder and returns whatever add returns.
 */
package app.core;

import keys.Key;
import keys.KeyedBuilder;

public abstract class KeyedBuilderUtils {
    public static final KeyedBuilder withKey(KeyedBuilder builder, String key) {
        return builder.add(Key.of(key));
    }
}
