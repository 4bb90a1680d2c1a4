/*
 * Builds a table that turns an ActionType's ordinal into a case number from 1 to 7 for seven
 * action kinds. A switch on ActionType can then branch through this table. Any constant not listed
 * keeps the value 0.
 */
package app.ui.callbacks;

import com.brinonia.clickpro.common.ActionType;

public abstract class ActionTypeMapping {
    /**
     * Indexed by ActionType.ordinal(). For example, the entry at SWIPE's ordinal holds 7, and
     * entries for constants not listed hold 0.
     */
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ActionType.values().length];
        // Each assignment is guarded so that a constant missing from the ActionType loaded at run
        // time is skipped instead of failing class initialisation.
        try {
            mapping[ActionType.OCR_RECOGNIZE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[ActionType.LLM_RECOGNIZE_IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[ActionType.FIND_IMAGE.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[ActionType.INPUT_TEXT.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[ActionType.OPEN_APP.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[ActionType.CLOSE_APP.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[ActionType.SWIPE.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
