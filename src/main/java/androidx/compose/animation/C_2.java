/*
 * Holds an enter transition, an exit transition, a snapshot-backed float state and a c0 holder
 * seeded with g_2.a.
 */
package androidx.compose.animation;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;

import l2.Intrinsics;

public final class C_2 {
    public final J_2 a;
    public final L_2 b;
    public final MutableFloatState c;
    public final c0 d;

    public C_2(J_2 targetContentEnter, L_2 initialContentExit, float value, int defaultsMask) {
        g_2 defaultValue = g_2.a;
        c0 stateHolder = new c0(defaultValue);
        Intrinsics.checkNotNullParameter(targetContentEnter, "targetContentEnter");
        Intrinsics.checkNotNullParameter(initialContentExit, "initialContentExit");
        // Bit 4 of the mask means the float argument was omitted.
        float initialValue = (defaultsMask & 4) != 0 ? 0.0f : value;
        this.a = targetContentEnter;
        this.b = initialContentExit;
        // Snapshot state lets composables that read the float see later changes. For example, with
        // defaultsMask 5, bit 4 is set (5 & 4 = 4), so the state starts at 0.0 whatever value is
        // passed.
        this.c = PrimitiveSnapshotStateKt.mutableFloatStateOf(initialValue);
        this.d = stateHolder;
    }
}
