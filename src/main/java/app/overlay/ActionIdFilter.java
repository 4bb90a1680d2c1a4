/*
 * A one-argument function whose work depends on kind. Kind 0 tests whether a FloatDotData carries
 * the target action id, kind 1 turns a list of ScriptAction into a list without the actions that
 * have that id, and any other kind tests whether a SmartChatMessage has that id. Comparisons go
 * through Intrinsics.areEqual, so a null id equals a null targetId instead of throwing.
 */
package app.overlay;

import app.agent.SmartChatMessage;

import kotlin.jvm.internal.Intrinsics;

import com.brinonia.clickpro.common.FloatDotData;
import com.brinonia.clickpro.common.ScriptAction;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

/**
 * Compares items against the action id it was created with; {@code kind} selects the item type.
 */
public final class ActionIdFilter implements Function1 {
    public final int kind;
    public final String targetId;

    public ActionIdFilter(String targetId, int kind) {
        this.kind = kind;
        this.targetId = targetId;
    }

    @Override
    public final Object invoke(Object obj) {
        String targetId = this.targetId;
        switch (this.kind) {
            case 0:
                {
                    FloatDotData dot = (FloatDotData) obj;
                    return Intrinsics.areEqual(dot.getActionId(), targetId);
                }
            case 1:
                {
                    // Keeps every action whose id differs from the target id
                    Iterable actions = (List) obj;
                    // A new list is built, so the input list is left unchanged and the kept
                    // actions stay in their original order.
                    ArrayList list = new ArrayList<>();
                    for (Object action : actions) {
                        if (!Intrinsics.areEqual(((ScriptAction) action).getId(), targetId)) {
                            list.add(action);
                        }
                    }
                    return list;
                }
            default:
                return Intrinsics.areEqual(((SmartChatMessage) obj).id, targetId);
        }
    }
}
