/*
 * Immutable end result of an automation session: a message, a history list, a stopped flag and a
 * success flag, with value equality over all four fields.
 */
package app.agent;

import kotlin.jvm.internal.Intrinsics;


import java.util.List;

/**
 * 一次自动执行会话的结束结果。
 */
public final class AgentRunOutcome {
    public final String message;

    public final List history;
    public final boolean stopped;
    public final boolean success;

    public AgentRunOutcome(String message, List history, boolean stopped, boolean success) {
        Intrinsics.checkNotNullParameter(history, "history");
        this.message = message;
        this.history = history;
        this.stopped = stopped;
        this.success = success;
    }

    /**
     * Flag constructor. With bit 4 clear, stopped is true; with bit 4 set, stopped is false. Bit 8
     * forces success to false. For example, mask 0 with success=true gives stopped=true and
     * success=true, and mask 12 gives stopped=false and success=false.
     */
    public AgentRunOutcome(String message, List history, boolean success, int mask) {
        this(message, history, (mask & 4) == 0,
                (mask & 8) != 0 ? false : success);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AgentRunOutcome)) return false;
        AgentRunOutcome that = (AgentRunOutcome) other;
        if (!Intrinsics.areEqual(message, that.message)) return false;
        if (!Intrinsics.areEqual(history, that.history)) return false;
        if (stopped != that.stopped) return false;
        if (success != that.success) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A null message hashes as 0. History was checked non-null in the constructor, so it is
        // dereferenced directly.
        int _hash = (message == null ? 0 : message.hashCode()) * 31;
        _hash = ((history.hashCode() + _hash) * 31 + Boolean.hashCode(stopped)) * 31;
        return Boolean.hashCode(success) + _hash;
    }

    @Override
    public String toString() {
        return "AgentRunOutcome(message=" + message + ", history=" + history + ", stopped=" + stopped
                + ", success=" + success + ")";
    }
}
