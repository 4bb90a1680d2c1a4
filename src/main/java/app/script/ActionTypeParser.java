/*
 * Turns a lowercase snake_case action name into an ActionType constant with a single string
 * switch, so each name maps to exactly one constant.
 */
package app.script;

import com.brinonia.clickpro.common.ActionType;

public final class ActionTypeParser {
    // Unknown values fall back to a click.
    public static ActionType parse(String value) {
        // Matching is exact and case-sensitive, so "Click" or " click " falls through to the
        // default. A null value throws NullPointerException, because a string switch calls
        // hashCode on its argument.
        switch (value) {
            case "ocr_recognize":
                return ActionType.OCR_RECOGNIZE;
            case "open_app":
                return ActionType.OPEN_APP;
            case "close_app":
                return ActionType.CLOSE_APP;
            case "long_press":
                return ActionType.LONG_PRESS;
            case "back":
                return ActionType.BACK;
            case "home":
                return ActionType.HOME;
            case "wait":
                return ActionType.WAIT;
            // Listed explicitly, although the default branch would give the same result.
            case "click":
                return ActionType.CLICK;
            case "swipe":
                return ActionType.SWIPE;
            case "find_image":
                return ActionType.FIND_IMAGE;
            case "llm_recognize_image":
                return ActionType.LLM_RECOGNIZE_IMAGE;
            case "double_click":
                return ActionType.DOUBLE_CLICK;
            case "input_text":
                return ActionType.INPUT_TEXT;
            // Any new ActionType needs its own case here, or its name silently maps to CLICK.
            default:
                return ActionType.CLICK;
        }
    }

}
