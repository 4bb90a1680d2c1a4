package app.core;

/**
 * Accessors for the predefined U.m_2 instances.
 */
public abstract class FontStyleProvider {
    /**
     * Each accessor returns a shared instance, never a new one.
     */
    public static U.m_2 getDefaultStyle() {
        return U.m_2.f;
    }

    public static U.m_2 getSecondaryStyle() {
        return U.m_2.d;
    }

    public static U.m_2 getTertiaryStyle() {
        return U.m_2.e;
    }
}
