/*
 * Immutable result of one agent planning round: a status, the steps for that round and an optional
 * reply, with equality and hashing over all three fields.
 */
package app.agent;

import kotlin.jvm.internal.Intrinsics;


import java.util.List;

/**
 * 一轮 Agent 规划的结果：状态、本轮步骤和回复。
 */
public final class AgentRoundPlan {
    public final AgentStatus status;
    /**
     * AgentLog.describeRoundPlan casts each element to AutomationStep, so elements of any other
     * type fail there.
     */
    public final List steps;   // List<AutomationStep>
    public final String reply;   // 回复文字，可为 null

    public AgentRoundPlan(AgentStatus status, List steps, String reply) {
        this.status = status;
        this.steps = steps;
        this.reply = reply;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AgentRoundPlan)) return false;
        AgentRoundPlan that = (AgentRoundPlan) other;
        if (status != that.status) return false;
        if (!Intrinsics.areEqual(steps, that.steps)) return false;
        if (!Intrinsics.areEqual(reply, that.reply)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // status and steps are dereferenced, so a plan built with either of them null throws
        // NullPointerException from hashCode. A null reply contributes 0.
        int _hash = status.hashCode() * 31;
        _hash = (steps.hashCode() + _hash) * 31;
        return _hash + (reply == null ? 0 : reply.hashCode());
    }

    @Override
    public String toString() {
        return new StringBuilder("AgentRoundPlan(status=").append(status).append(", steps=").append(steps)
                .append(", reply=").append(reply).append(')').toString();
    }
}
