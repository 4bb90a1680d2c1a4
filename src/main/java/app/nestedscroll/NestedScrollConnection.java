/*
 * Declares two scroll hooks and two fling hooks with default bodies. The scroll hooks return
 * y.c_2.b unchanged; the fling hooks take a continuation and return a new m_2 built from m_2.b.
 */
package app.nestedscroll;

import b0.m_2;

public interface NestedScrollConnection {
    // By default nothing is consumed.
    default long onPreScroll_OzD1aCk(long available, int source) {
        int ignored = y.c_2.e;
        return y.c_2.b;
    }

    default long onPostScroll_DzOQY0M(long consumed, long available, int source) {
        int ignored = y.c_2.e;
        return y.c_2.b;
    }

    /**
     * Each call allocates a fresh m_2 and never touches the continuation, so the default completes
     * without suspending.
     */
    default Object onPreFling_QWom1Mo(long available, Z1.c_2 continuation) {
        return new m_2(m_2.b);
    }

    default Object onPostFling_RZ2iAVY(long consumed, long available, Z1.c_2 continuation) {
        return new m_2(m_2.b);
    }

}
