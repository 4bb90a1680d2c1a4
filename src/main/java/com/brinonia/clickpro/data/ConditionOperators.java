/*
 * Evaluates a condition by testing a variable's string value against a compare value with one of
 * six named operators. operatorLabels pairs each of those same six operator keys with a label
 * string.
 */
package com.brinonia.clickpro.data;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class ConditionOperators
{
    public static final Object operatorLabels = MapsKt.mapOf(new Pair("contains", "\u5305\u542b"),
            new Pair("not_contains", "\u4e0d\u5305\u542b"), new Pair("equals", "\u7b49\u4e8e"),
            new Pair("not_equals", "\u4e0d\u7b49\u4e8e"), new Pair("empty", "\u4e3a\u7a7a"),
            new Pair("not_empty", "\u4e0d\u4e3a\u7a7a"));

    public static boolean evaluateCondition(String variableValue, String operator, String compareValue)
    {
        Intrinsics.checkNotNullParameter(variableValue, "variableValue");
        Intrinsics.checkNotNullParameter(operator, "operator");
        Intrinsics.checkNotNullParameter(compareValue, "compareValue");

        switch (operator)
        {
        case "contains":
        {
            // The substring test is case-sensitive. An empty compareValue is contained in every
            // string, so contains returns true and not_contains returns false for it.
            return StringsKt.contains(variableValue, compareValue, false);
        }
        case "not_contains":
        {
            return !StringsKt.contains(variableValue, compareValue, false);
        }
        case "equals":
        {
            return variableValue.equals(compareValue);
        }
        case "not_equals":
        {
            return !variableValue.equals(compareValue);
        }
        case "empty":
        {
            // Whitespace-only text counts as empty, and both empty checks ignore compareValue.
            return StringsKt.isBlank(variableValue);
        }
        case "not_empty":
        {
            return !StringsKt.isBlank(variableValue);
        }
        // Any operator outside the six keys, including a different casing such as "Equals", falls
        // through to false.
        default:
            break;
        }

        return false;
    }
}
