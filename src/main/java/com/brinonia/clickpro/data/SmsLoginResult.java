/*
 * Immutable pair returned by an SMS login, holding the LoginVo and an optional tip about a kicked
 * device; toString prints both.
 */
package com.brinonia.clickpro.data;

import com.brinonia.clickpro.data.api.model.LoginVo;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value type: equals and hashCode cover both fields. kickedDeviceTip may be null, while loginVo is
 * checked non-null.
 */
public final class SmsLoginResult
{
    public final LoginVo loginVo;
    public final String kickedDeviceTip;

    public SmsLoginResult(LoginVo loginVo, String kickedDeviceTip)
    {
        Intrinsics.checkNotNullParameter(loginVo, "loginVo");
        this.loginVo = loginVo;
        this.kickedDeviceTip = kickedDeviceTip;
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        if (!(other instanceof SmsLoginResult))
        {
            return false;
        }
        SmsLoginResult otherResult = (SmsLoginResult) other;
        LoginVo otherLoginVo = otherResult.loginVo;
        // areEqual calls LoginVo.equals, so two results holding distinct LoginVo objects count as
        // equal only if LoginVo's own equals says so.
        if (!Intrinsics.areEqual(this.loginVo, otherLoginVo))
        {
            return false;
        }
        String otherKickedTip = otherResult.kickedDeviceTip;
        // areEqual treats two null tips as equal.
        if (!Intrinsics.areEqual(this.kickedDeviceTip, otherKickedTip))
        {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode()
    {
        // The hash is 31 × loginVo.hashCode() plus the tip's hash, or 0 for a null tip, and int
        // overflow wraps. Example: a loginVo hash of 2 and the tip "a" give 31 × 2 + 97 = 159.
        int hash = this.loginVo.hashCode();
        int i1 = hash * 31;

        String str = this.kickedDeviceTip;
        int i2 = str == null ? 0 : str.hashCode();

        int result = i1 + i2;
        return result;
    }

    @Override
    public final String toString()
    {
        // Example output: SmsLoginResult(loginVo=<LoginVo text>, kickedDeviceTip=null) when there
        // is no tip.
        StringBuilder builder = new StringBuilder();
        builder.append("SmsLoginResult(loginVo=");
        builder.append(loginVo);
        builder.append(", kickedDeviceTip=");
        builder.append(kickedDeviceTip);
        builder.append(')');
        String s = builder.toString();
        return s;
    }
}
