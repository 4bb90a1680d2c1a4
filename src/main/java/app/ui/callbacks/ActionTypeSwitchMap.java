/*
 * Builds a table from each ActionType ordinal to a small case number, so a switch can branch on
 * action kinds by array index. SWIPE through WAIT get 1 to 8 in the order set below, and any other
 * constant keeps 0.
 */
package app.ui.callbacks;

import com.brinonia.clickpro.common.ActionType;

/** Maps ActionType ordinals to switch case indices. */
public abstract class ActionTypeSwitchMap {
    /**
     * The length equals the number of ActionType constants, so every ordinal is a valid index.
     */
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ActionType.values().length];
        // Each store sits in its own try. A constant absent from ActionType at run time then
        // raises NoSuchFieldError for that entry only, and the other entries are still filled.
        try {
            mapping[ActionType.SWIPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionType.INPUT_TEXT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionType.CLICK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionType.DOUBLE_CLICK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionType.LONG_PRESS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionType.OCR_RECOGNIZE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionType.LLM_RECOGNIZE_IMAGE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionType.WAIT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
