/*
 * Plans an instruction with rules first. planInstruction trims the text and tries parseRules. Only
 * when that returns null does it ask AutoRouter for a model plan, and only if LocalModelPlanner
 * already holds an engine, since it never loads one itself. parseRules splits the text at
 * CLAUSE_SEPARATOR and runs each clause through parseClause's ordered regexes and lookup tables.
 * resolvePackage matches launcher activities for AutoClickRunner's open-app steps.
 */
package app.agent

import ai.local.LocalModelPlanner
import android.accessibilityservice.AccessibilityService
import android.content.Context
import android.content.Intent

/**
 * Plans an instruction by rules, with no model: its clauses (split at commas, "然后", "then") such as
 * "打开微信" / "open Settings", "搜索…", "点击…" / "点击第一个视频", "输入…", "评论：…", "发送：…",
 * "上滑", "等待2秒", "返回", "回到桌面". An instruction whose clauses do not all match goes to the
 * model when it is loaded.
 */
class RulePlanner(private val context: Context) {

    suspend fun planInstruction(text: String, service: AccessibilityService?): SmartPlan {
        val instruction = text.trim()
        val steps = parseRules(instruction)
        val plan = when {
            // The count is of steps, not clauses: "打开微信，发送：你好" gives three steps, because a 发送
            // clause with text yields two.
            steps != null -> SmartPlan(instruction, "已规划 ${steps.size} 个步骤", steps)
            // An engine not yet loaded is not loaded here, so until it is, any rule miss gets the
            // NO_RULE plan.
            LocalModelPlanner.engine != null -> AutoRouter(context).planInstruction(service, instruction)
            else -> SmartPlan(instruction, NO_RULE, emptyList<AutomationStep>())
        }
        AgentLog.addEntry(LogCategory.SYSTEM, "规划", AgentLog.describeSmartPlan(plan))
        return plan
    }

    /** The steps of every clause, or null when one of them matches no rule. */
    fun parseRules(instruction: String): List<AutomationStep>? {
        val clauses = instruction.split(CLAUSE_SEPARATOR).map { it.trim() }.filter { it.isNotEmpty() }
        // Blank or separator-only text yields null, which leads to the model or NO_RULE rather
        // than an empty rule plan.
        if (clauses.isEmpty()) return null
        // The return inside flatMap leaves parseRules itself, so the first unmatched clause makes
        // the whole result null.
        return clauses.flatMap { parseClause(it) ?: return null }
    }

    private fun parseClause(clause: String): List<AutomationStep>? {
        // matchEntire needs the whole clause to fit. A blank capture counts as no match, so the
        // later rules still get a try.
        fun match(regex: Regex) = regex.matchEntire(clause)?.groupValues?.get(1)?.trim()?.takeIf { it.isNotEmpty() }
        // The first matching rule wins, in this order. For example "打开评论" matches OPEN and becomes
        // OpenApp("评论"), never a comment step.
        match(OPEN)?.let { return listOf(OpenApp(it)) }
        match(SEARCH)?.let { return listOf(SearchInAppStep(it)) }
        match(COMMENT)?.let { return listOf(PostCommentAction(it)) }
        match(SEND_TEXT)?.let { return listOf(InputText(it, 2, null), SendCommentStep()) }
        match(INPUT)?.let { return listOf(InputText(it, 2, null)) }
        // Seconds may be fractional: "等待1.5秒" gives WaitStep(1500). The unit is optional, so "wait
        // 3" waits 3000 ms.
        match(WAIT)?.let { return listOf(WaitStep((it.toDouble() * 1000).toLong())) }
        match(TAP)?.let { target ->
            val english = ENGLISH_ORDINAL.matchEntire(target)
            // "the second video" takes index 2 from ORDINAL_WORDS, while "3rd video" keeps only
            // the digits of "3rd" and gets 3. The rest of the target becomes the label.
            if (english != null) {
                val (number, label) = english.destructured
                val index = ORDINAL_WORDS.indexOf(number.lowercase()).takeIf { it >= 0 }?.plus(1)
                    ?: number.filter { it.isDigit() }.toInt()
                return listOf(ClickNthItem(index, 4, label))
            }
            // Chinese ordinals such as "第一个视频" go through InstructionParser, and any other target
            // is tapped by its text.
            return listOf(InstructionParser.parseOrdinalStep(target) ?: ClickText(target))
        }
        // The remaining tables match the whole lowercased clause, so "Swipe Up" works but "swipe
        // up now" matches nothing.
        val lower = clause.lowercase()
        SWIPES[lower]?.let { return listOf(SwipeStep(it)) }
        // English phrases map to the Chinese button text looked for on screen, so "like it" taps
        // 点赞.
        BUTTONS[lower]?.let { return listOf(ClickText(it)) }
        return when (lower) {
            "返回", "back", "go back" -> listOf(BackAction())
            "回到桌面", "返回桌面", "主页", "home", "go home" -> listOf(PressHomeStep())
            "发送", "send" -> listOf(SendCommentStep())
            else -> null
        }
    }

    /** The package of the launchable app named [appName] (its label, or the package name itself). */
    fun resolvePackage(appName: String): String? {
        val packageManager = context.packageManager
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val apps = packageManager.queryIntentActivities(launcher, 0)
            .map { it.activityInfo.packageName to it.loadLabel(packageManager).toString().trim() }
        // An exact package name or case-insensitive label match wins over a partial one. Only then
        // is the first label containing appName taken, in the order queryIntentActivities returns.
        return apps.firstOrNull { it.first == appName || it.second.equals(appName, ignoreCase = true) }?.first
            ?: apps.firstOrNull { it.second.contains(appName, ignoreCase = true) }?.first
    }

    companion object {
        private const val NO_RULE =
            "没有识别出可执行的步骤：不用模型时只支持打开、搜索、点击、输入、评论、发送、滑动、等待、返回、回到桌面；其他指令请先下载并加载模型"
        /**
         * "open Settings then back" splits into two clauses. English "then" and "and then" need
         * spaces around them, while the Chinese separators do not.
         */
        private val CLAUSE_SEPARATOR = Regex("[，,。；;\\n]+|然后|接着|\\s+(?:and then|then)\\s+", RegexOption.IGNORE_CASE)
        private val OPEN = Regex("(?:打开|启动|open|launch|start)\\s*(.+)", RegexOption.IGNORE_CASE)
        private val SEARCH = Regex("(?:搜索|search(?: for)?)\\s*[:：]?\\s*(.+)", RegexOption.IGNORE_CASE)
        private val COMMENT = Regex("(?:评论|comment)\\s*[:：]\\s*(.+)", RegexOption.IGNORE_CASE)
        private val SEND_TEXT = Regex("(?:发送|send)\\s*[:：]\\s*(.+)", RegexOption.IGNORE_CASE)
        private val INPUT = Regex("(?:输入|type|input)\\s*[:：]?\\s*(.+)", RegexOption.IGNORE_CASE)
        private val WAIT = Regex("(?:等待|等|wait)\\s*(\\d+(?:\\.\\d+)?)\\s*(?:秒|s|secs?|seconds?)?", RegexOption.IGNORE_CASE)
        private val TAP = Regex("(?:点击|点开|tap|click)\\s*(.+)", RegexOption.IGNORE_CASE)
        private val ENGLISH_ORDINAL = Regex("(?:the\\s+)?(first|second|third|fourth|fifth|\\d+(?:st|nd|rd|th))\\s+(.+)", RegexOption.IGNORE_CASE)
        private val ORDINAL_WORDS = listOf("first", "second", "third", "fourth", "fifth")
        private val SWIPES = mapOf(
            "上滑" to SwipeDirection.UP, "向上滑动" to SwipeDirection.UP, "swipe up" to SwipeDirection.UP,
            "下滑" to SwipeDirection.DOWN, "向下滑动" to SwipeDirection.DOWN, "swipe down" to SwipeDirection.DOWN,
            "左滑" to SwipeDirection.LEFT, "向左滑动" to SwipeDirection.LEFT, "swipe left" to SwipeDirection.LEFT,
            "右滑" to SwipeDirection.RIGHT, "向右滑动" to SwipeDirection.RIGHT, "swipe right" to SwipeDirection.RIGHT,
        )
        private val BUTTONS = mapOf(
            "点赞" to "点赞", "like it" to "点赞", "收藏" to "收藏", "favorite it" to "收藏",
            "加入购物车" to "加入购物车", "add to cart" to "加入购物车", "关注" to "关注", "follow" to "关注",
        )
    }
}
