package app.agent

/** Reads ordinal phrases such as "第一个" or "第3个视频" as a click on the nth content item. */
object InstructionParser {
    private val ordinalPattern = Regex("^第\\s*([0-9]+|[一二两三四五六七八九十]+)\\s*[个条篇项]?(.*)$")

    /** Returns a ClickNthItem for an ordinal phrase, or null for any other keyword. */
    @JvmStatic
    fun parseOrdinalStep(keyword: String): AutomationStep? {
        val match = ordinalPattern.find(keyword.trim()) ?: return null
        val number = match.groupValues[1]
        val index = number.toIntOrNull() ?: chineseNumber(number) ?: return null
        val label = match.groupValues[2].trim().ifEmpty { "内容" }
        return ClickNthItem(index, 4, label)
    }

    // 一 … 九十九: "十" alone is 10, "十三" 13, "三十" 30, "三十五" 35.
    private fun chineseNumber(text: String): Int? {
        val digits = "零一二三四五六七八九"
        fun digit(c: Char) = if (c == '两') 2 else digits.indexOf(c).takeIf { it >= 0 }
        val ten = text.indexOf('十')
        if (ten < 0) return if (text.length == 1) digit(text[0]) else null
        val tens = if (ten == 0) 1 else digit(text[0]) ?: return null
        val ones = if (ten == text.length - 1) 0 else digit(text[text.length - 1]) ?: return null
        return tens * 10 + ones
    }
}
