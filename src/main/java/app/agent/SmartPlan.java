/*
 * Immutable plan for one user instruction: the original text, a one-line summary and the list of
 * steps. AgentLog.describeSmartPlan reads the steps through getSteps.
 */
package app.agent;

import kotlin.jvm.internal.Intrinsics;


import java.util.List;

/**
 * 把用户一条指令规划好的步骤集合。
 *
 * @param userInstruction 用户原文
 * @param steps 动作步骤清单
 * @param summary 一句话摘要
 */
public final class SmartPlan {
    public final String userInstruction;

    public final List steps;
    public final String summary;

    /**
     * The constructor takes summary before steps, while the fields and toString list steps before
     * summary. userInstruction and summary are null-checked, but steps is not.
     */
    public SmartPlan(String userInstruction, String summary, List steps) {
        Intrinsics.checkNotNullParameter(userInstruction, "userInstruction");
        Intrinsics.checkNotNullParameter(summary, "summary");
        this.userInstruction = userInstruction;
        this.steps = steps;
        this.summary = summary;
    }

    public final List getSteps() {
        return steps;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SmartPlan)) return false;
        SmartPlan that = (SmartPlan) other;
        if (!Intrinsics.areEqual(userInstruction, that.userInstruction)) return false;
        if (!Intrinsics.areEqual(steps, that.steps)) return false;
        if (!Intrinsics.areEqual(summary, that.summary)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int _hash = userInstruction.hashCode() * 31;
        // steps is dereferenced for hashing, so a plan built with null steps throws
        // NullPointerException here and in AgentLog.describeSmartPlan.
        _hash = (steps.hashCode() + _hash) * 31;
        return summary.hashCode() + _hash;
    }

    @Override
    public String toString() {
        return new StringBuilder("SmartPlan(userInstruction=").append(userInstruction).append(", steps=")
                .append(steps).append(", summary=").append(summary).append(')').toString();
    }
}
