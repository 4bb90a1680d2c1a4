/*
 * Decides whether an error message means the login is no longer accepted. At class load it also
 * builds three static objects: a one-slot shared flow, its read-only view, and a counter that
 * starts at 0. isAuthError uses none of them.
 */
package com.brinonia.clickpro.data;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public abstract class TokenErrorChecker
{
    public static final MutableSharedFlow concurrencyGate;
    public static final SharedFlow throttle;
    public static final AtomicLong requestCounter;
    /** 401 as a number of its own, not as digits inside a longer number or amount. */
    private static final Pattern STATUS_401 = Pattern.compile("(?<![\\d.])401(?!\\d|\\.\\d)");

    static
    {
        // Replay is 0, extra buffer is 1, and overflow is SUSPEND. With subscribers present, one
        // value can wait in the buffer and a further emit suspends until that value is taken. With
        // no subscribers, emissions are dropped, because replay is 0.
        MutableSharedFlow gate = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
        concurrencyGate = gate;
        SharedFlow limiter = FlowKt.asSharedFlow(gate);
        throttle = limiter;

        AtomicLong counter = new AtomicLong(0L);
        requestCounter = counter;
    }

    /**
     * Null or blank input returns false.
     */
    public static boolean isAuthError(String errorMsgMutable)
    {
        if (errorMsgMutable == null || StringsKt.isBlank(errorMsgMutable))
        {
            return false;
        }

        Locale locale = Locale.ROOT;
        // Lowercasing with Locale.ROOT lets TOKEN or Invalid match and avoids locale-specific
        // rules; the escaped phrases have no case and stay unchanged.
        String msgLower = errorMsgMutable.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(msgLower, "toLowerCase(...)");

        // First rule: "token" together with any of five markers, two English words and three
        // escaped phrases. Example: "Token expired" returns true here, while "token missing" falls
        // through to the second rule.
        boolean containsToken = StringsKt.contains(msgLower, "token", false);
        if (containsToken)
        {
            if (!StringsKt.contains(msgLower, "\u8fc7\u671f", false)
                    && !StringsKt.contains(msgLower, "expire", false)
                    && !StringsKt.contains(msgLower, "\u65e0\u6548", false)
                    && !StringsKt.contains(msgLower, "invalid", false)
                    && !StringsKt.contains(msgLower, "\u5931\u6548", false))
            {
                // 不匹配，继续
            }
            else
            {
                return true;
            }
        }

        // Second rule: a standalone 401 or any of eight phrases. Examples: "HTTP 401" and "401."
        // match, while "4012", "1401", "1.401" and "401.5" do not. "Unauthorized" matches after
        // lowercasing.
        if (!STATUS_401.matcher(msgLower).find()
                && !StringsKt.contains(msgLower, "\u767b\u5f55\u8fc7\u671f", false)
                && !StringsKt.contains(msgLower, "\u767b\u5f55\u5931\u6548", false)
                && !StringsKt.contains(msgLower, "\u672a\u767b\u5f55", false)
                && !StringsKt.contains(msgLower, "\u8bf7\u91cd\u65b0\u767b\u5f55", false)
                && !StringsKt.contains(msgLower, "\u91cd\u65b0\u767b\u9646", false)
                && !StringsKt.contains(msgLower, "\u8ba4\u8bc1\u5931\u8d25", false)
                && !StringsKt.contains(msgLower, "\u8eab\u4efd\u6821\u9a8c\u5931\u8d25", false)
                && !StringsKt.contains(msgLower, "unauthorized", false))
        {
            return false;
        }

        return true;
    }
}
