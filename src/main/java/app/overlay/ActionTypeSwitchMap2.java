/*
 * Maps each ActionType ordinal to a switch case number: SWIPE gives 1, LONG_PRESS gives 2, and any
 * other constant keeps the default 0.
 */
package app.overlay;

import com.brinonia.clickpro.common.ActionType;

public abstract class ActionTypeSwitchMap2 {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ActionType.values().length];
        // Each assignment sits in its own try, so a constant that is absent at run time leaves its
        // slot at zero and class initialization still completes.
        try {
            mapping[ActionType.SWIPE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ActionType.LONG_PRESS.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
