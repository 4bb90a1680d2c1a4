package di;

import javax.inject.Provider;

/**
 * Only providers of this type are accepted by DoubleCheck.of for caching.
 */
public interface ScopedProvider extends Provider {
    // Marker type; declares no methods of its own.
}
