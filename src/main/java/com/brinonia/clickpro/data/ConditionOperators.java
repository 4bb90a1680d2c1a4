package com.brinonia.clickpro.data;

public abstract class ConditionOperators
{
    /**
     * Keys must stay identical to the case labels in evaluateCondition. A key without a matching
     * case always evaluates false.
     */
    public static final Object operatorLabels = W1.F_2.e(new V1.i_2("contains", "\u5305\u542b"),
            new V1.i_2("not_contains", "\u4e0d\u5305\u542b"), new V1.i_2("equals", "\u7b49\u4e8e"),
            new V1.i_2("not_equals", "\u4e0d\u7b49\u4e8e"), new V1.i_2("empty", "\u4e3a\u7a7a"),
            new V1.i_2("not_empty", "\u4e0d\u4e3a\u7a7a"));

    public static boolean evaluateCondition(String variableValue, String operator, String compareValue)
    {
        l2.i_2.f(variableValue, "variableValue");
        l2.i_2.f(operator, "operator");
        l2.i_2.f(compareValue, "compareValue");

        switch (operator)
        {
        case "contains":
        {
            return F3.l_2.o(variableValue, compareValue, false);
        }
        case "not_contains":
        {
            return !F3.l_2.o(variableValue, compareValue, false);
        }
        case "equals":
        {
            // String.equals, so this comparison is exact and case-sensitive.
            return variableValue.equals(compareValue);
        }
        case "not_equals":
        {
            return !variableValue.equals(compareValue);
        }
        case "empty":
        {
            return F3.l_2.x(variableValue);
        }
        case "not_empty":
        {
            return !F3.l_2.x(variableValue);
        }
        // An unrecognised operator yields false, even a misspelt negated one, so an unknown rule
        // never passes.
        default:
            break;
        }

        return false;
    }
}
