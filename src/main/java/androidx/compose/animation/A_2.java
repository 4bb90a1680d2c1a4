/*
 * Applies the animate-content-size modifier to a given modifier, using a spec from m7.b(7, null).
 */
package androidx.compose.animation;

import androidx.compose.ui.platform.InspectableValueKt;

import app.core.m7;

import o1.N3_2;

import l2.Intrinsics;

public abstract class A_2 {
    public static u.q_2 a(u.q_2 modifier) {
        m.T_2 animationSpec = m7.b(7, null);
        Intrinsics.checkNotNullParameter(modifier, "<this>");
        // Inspector info (L.a_2) is built only when debug inspection is enabled; otherwise the
        // shared no-op value is passed.
        return N3_2.a(modifier, InspectableValueKt.isDebugInspectorInfoEnabled() ? new L.a_2(animationSpec, 6) : InspectableValueKt.getNoInspectorInfo(), new AnimationModifierKt$animateContentSize$2(animationSpec));
    }
}
