package com.brinonia.clickpro.data;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public abstract class TokenErrorChecker
{
    public static final J3.J_2 concurrencyGate;
    public static final A1.c_2 throttle;
    public static final AtomicLong requestCounter;

    static
    {
        J3.J_2 gate = J3.K_2.a(1, 5);
        concurrencyGate = gate;
        A1.c_2 limiter = new A1.c_2(gate, 7);
        throttle = limiter;

        AtomicLong counter = new AtomicLong(0L);
        requestCounter = counter;
    }

    /**
     * Null input, or input accepted by F3.l_2.x, returns false.
     */
    public static boolean isAuthError(String errorMsgMutable)
    {
        if (errorMsgMutable == null || F3.l_2.x(errorMsgMutable))
        {
            return false;
        }

        // Locale.ROOT keeps lowercasing independent of the device locale (e.g. Turkish dotted I).
        // This is why the keywords are lower case.
        Locale locale = Locale.ROOT;
        String msgLower = errorMsgMutable.toLowerCase(locale);
        l2.i_2.e(msgLower, "toLowerCase(...)");

        boolean containsToken = F3.l_2.o(msgLower, "token", false);
        // "token" alone is not enough. A second keyword from this group must also match.
        if (containsToken)
        {
            if (!F3.l_2.o(msgLower, "\u8fc7\u671f", false)
                    && !F3.l_2.o(msgLower, "expire", false)
                    && !F3.l_2.o(msgLower, "\u65e0\u6548", false)
                    && !F3.l_2.o(msgLower, "invalid", false)
                    && !F3.l_2.o(msgLower, "\u5931\u6548", false))
            {
                // 不匹配，继续
            }
            else
            {
                return true;
            }
        }

        // Also reached when "token" matched without a partner keyword, so such messages are still
        // checked against this list.
        if (!F3.l_2.o(msgLower, "401", false)
                && !F3.l_2.o(msgLower, "\u767b\u5f55\u8fc7\u671f", false)
                && !F3.l_2.o(msgLower, "\u767b\u5f55\u5931\u6548", false)
                && !F3.l_2.o(msgLower, "\u672a\u767b\u5f55", false)
                && !F3.l_2.o(msgLower, "\u8bf7\u91cd\u65b0\u767b\u5f55", false)
                && !F3.l_2.o(msgLower, "\u91cd\u65b0\u767b\u9646", false)
                && !F3.l_2.o(msgLower, "\u8ba4\u8bc1\u5931\u8d25", false)
                && !F3.l_2.o(msgLower, "\u8eab\u4efd\u6821\u9a8c\u5931\u8d25", false)
                && !F3.l_2.o(msgLower, "unauthorized", false))
        {
            return false;
        }

        return true;
    }
}
