/*
 * Builds a lookup table from each ActionType ordinal to a small case number, with CLICK through
 * LLM_RECOGNIZE_IMAGE mapped to 1 through 13, so that code can switch on a dense int instead of on
 * the enum. The table is filled once, when the class is initialized, and after that it is only
 * read.
 */
package app.autoclick;

import com.brinonia.clickpro.common.ActionType;

public abstract class ActionTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array is sized by values().length, so every ordinal is a valid index. Any ordinal
        // not assigned below stays 0, which matches no case.
        int[] mapping = new int[ActionType.values().length];
        // A NoSuchFieldError means the ActionType loaded at run time lacks that constant. That
        // entry is skipped instead of failing class initialization, and the later entries are
        // still filled.
        try {
            mapping[ActionType.CLICK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionType.DOUBLE_CLICK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionType.LONG_PRESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionType.SWIPE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionType.WAIT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionType.HOME.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionType.BACK.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionType.OCR_RECOGNIZE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionType.INPUT_TEXT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionType.OPEN_APP.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionType.CLOSE_APP.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionType.FIND_IMAGE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionType.LLM_RECOGNIZE_IMAGE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
