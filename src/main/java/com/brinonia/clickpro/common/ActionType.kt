/*
 * Enumerates thirteen automation action kinds, each paired with a lowercase snake_case string in
 * value.
 */
package com.brinonia.clickpro.common

enum class ActionType(val value: String) {
    CLICK("click"),
    DOUBLE_CLICK("double_click"),
    LONG_PRESS("long_press"),
    SWIPE("swipe"),
    WAIT("wait"),
    HOME("home"),
    BACK("back"),
    OCR_RECOGNIZE("ocr_recognize"),
    INPUT_TEXT("input_text"),
    FIND_IMAGE("find_image"),
    OPEN_APP("open_app"),
    CLOSE_APP("close_app"),
    LLM_RECOGNIZE_IMAGE("llm_recognize_image");

    /**
     * The companion object declares no members.
     */
    companion object

}
