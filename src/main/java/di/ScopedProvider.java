package di;

/**
 * Only providers of this type are accepted by DoubleCheck.of for caching.
 */
public interface ScopedProvider extends U1.a_2 {
    // Marker type; declares no methods of its own.
}
