/*
 * Reads the accessibility node tree of the active window to find screen elements such as search
 * boxes, comment entries, send buttons and content cards, and to classify the current screen
 * (chooser dialog, own app, comment section, video page). Most finders call collectCandidates,
 * which walks the tree through collectVisibleNodes into a capped, de-duplicated, sorted list of
 * ScreenElement values, and then filter and score that list. The rest walk the tree directly with
 * recursive helpers that keep the best match in a Ref.ObjectRef holder, as a Pair of element (or
 * string) and score. Scores come from the keyword lists in the static fields and from position
 * cut-offs taken as fractions of the display height and width. Finders re-read
 * getRootInActiveWindow on each call, so results reflect the screen at call time.
 */
package app.agent;

import android.accessibilityservice.AccessibilityService;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.script.ItemComparator;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * 屏幕节点查找与元素识别工具。
 * 纯静态工具类，通过 AccessibilityService 分析屏幕节点树，
 * 支持关键词搜索、位置分类、相关性评分等识别。
 */
public abstract class ScreenNodeFinder {

    /**
     * Package names matched exactly by isChooserDialog; when the active window belongs to any of
     * them, the screen counts as a system chooser or permission dialog without its text being
     * read.
     */
    public static final Set<String> ignoredPackages = SetsKt.setOf(new String[]{"com.android.intentresolver", "com.android.systemui", "com.google.android.permissioncontroller", "com.miui.securitycenter", "com.huawei.android.internal.app", "com.coloros.safecenter", "com.vivo.permissionmanager", "com.samsung.android.packageinstaller"});
    /**
     * Substrings that mark search UI. scoreSearchText lowercases both sides with Locale.ROOT, so
     * "Search" in a label matches "search" here. Every matching entry adds to the score, so
     * overlapping entries such as "输入" and "请输入" both count.
     */
    public static final List<String> searchHints = CollectionsKt.listOf(new String[]{"搜索", "search", "请输入", "输入关键词", "搜你想", "query", "关键词", "输入"});
    /**
     * Exact trimmed texts that looksLikeVideoTitle rejects, so result-page tabs and sort options
     * are not taken for titles.
     */
    public static final Set<String> tabNames = SetsKt.setOf(new String[]{"综合", "番剧", "影视", "直播", "专栏", "用户", "筛选", "默认排序", "最多播放", "最新发布", "最多弹幕", "最多收藏", "视频"});
    /**
     * Navigation labels. collectCardCandidates and the text fallback of findContentNode compare
     * whole texts against these, so tab buttons are not picked as content cards.
     */
    public static final Set<String> navTabNames = SetsKt.setOf(new String[]{"首页", "我的", "推荐", "发现", "关注", "消息", "精选", "直播", "购物", "热门", "朋友", "商城"});
    /**
     * Comment-box hints for scoreReplyHint, each entry found adding 15. Entries overlap ("有话要说"
     * also contains "有话"), so one phrase can score several times.
     */
    public static final List<String> replyHints = CollectionsKt.listOf(new String[]{"评论", "说点什么", "说点", "有话要说", "有话", "快来评论", "快来", "写评论", "发条", "友善", "留言", "互动"});
    /**
     * The same hints as replyHints without the bare "评论", used by scoreCommentText at 20 points
     * each, so a button reading only "评论" gets no hint points there.
     */
    public static final List<String> replyHintsShort = CollectionsKt.listOf(new String[]{"说点什么", "说点", "有话要说", "有话", "快来评论", "快来", "写评论", "发条", "友善", "留言", "互动"});
    public static final List<String> commentKeywords = CollectionsKt.listOf(new String[]{"评论", "comment", "留言", "弹幕"});
    /**
     * Placeholder phrases that hasInputPlaceholder treats as hint text rather than typed input.
     */
    public static final List<String> chatKeywords = CollectionsKt.listOf(new String[]{"有话要说", "快来评论", "说点什么", "说点", "写评论", "友善"});

    /**
     * 检测当前屏幕是否包含评论区。
     *
     * <p>通过扫描屏幕节点树，查找文本中包含"条评论"、"有话要说"、"快来评论"
     * 等关键词的节点来判断是否存在评论区。</p>
     *
     * @param service 无障碍服务实例，用于获取屏幕节点信息
     * @return true 表示检测到评论区，false 表示未检测到
     */
    public static boolean hasCommentSection(AccessibilityService service) {
        // 遍历屏幕可见节点（最多100个），检查文本中是否包含评论相关关键词
        for (ScreenElement candidate : collectCandidates(service, 100)) {
            // 匹配规则: 文本包含"条评论"，或包含"有话要说"/"快来评论"等评论入口提示
            if (StringsKt.contains(candidate.text, "条评论", true)
                    || StringsKt.contains(candidate.text, "有话要说", true)
                    || StringsKt.contains(candidate.text, "快来评论", true)) {
                return true;
            }
        }
        // Also returns false when there is no active root, because collectCandidates then yields
        // an empty list; all three tests are case-insensitive substring checks on the joined node
        // text.
        return false;
    }

    /**
     * 判断当前前台是否为本助手自身（通过包名匹配）。
     *
     * <p>通过对比当前前台应用的包名与 Application 上下文中的包名来判断。</p>
     *
     * @param service 无障碍服务实例
     * @return true 前台为本助手自身
     */
    public static boolean isOwnApp(AccessibilityService service) {
        // 获取当前前台应用包名，若无法获取则为空字符串
        String activePackageName = getActivePackageName(service);

        // An empty name, which getActivePackageName returns when there is no active root, gives
        // false before any comparison with the app's own package.
        return activePackageName.length() > 0 &&
                // 比较前台包名 与 本应用包名（applicationContext.packageName）
                activePackageName.equals(service.getApplicationContext().getPackageName());
    }

    /**
     * 判断当前屏幕是否为含热搜、搜索历史或榜单的搜索页。
     *
     * <p>通过 findNodeByKeyword() 逐一搜索该页面特有的关键词文本，
     * 只要命中任一关键词即判定命中。</p>
     *
     * @param service 无障碍服务实例
     * @return true 表示当前屏幕为该页面
     */
    public static boolean hasRankingPage(AccessibilityService service) {
        // 页面特有关键词: "bilibili热搜"、"搜索历史"、"搜索发现"、"完整榜单"
        List<String> keywords = CollectionsKt.listOf(new String[]{"bilibili热搜", "搜索历史", "搜索发现", "完整榜单"});
        if (!keywords.isEmpty()) {
            // 遍历所有关键词，任一命中即返回true（否则返回false）
            for (String keyword : keywords) {
                // With ignoreCase set, findNodeByKeyword does a substring match. Each keyword
                // triggers its own candidate collection over the tree, so up to four walks happen
                // before false is returned.
                if (findNodeByKeyword(service, keyword, true) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 拼接节点的 text、contentDescription 与 hintText（去除空白项）。
     */
    public static String nodeText(AccessibilityNodeInfo node) {
        String it;
        CharSequence text = node.getText();
        // Text, content description and hint are each turned into a trimmed string, or null when
        // absent or empty after trimming, so listOfNotNull below keeps only real values.
        String textValue = (text == null || (it = text.toString()) == null || (it = StringsKt.trim((CharSequence) it).toString()) == null || it.length() <= 0) ? null : it;
        CharSequence contentDescription = node.getContentDescription();
        String descValue = (contentDescription == null || (it = contentDescription.toString()) == null || (it = StringsKt.trim((CharSequence) it).toString()) == null || it.length() <= 0) ? null : it;
        CharSequence hintText = node.getHintText();
        String hintValue = (hintText == null || (it = hintText.toString()) == null || (it = StringsKt.trim((CharSequence) it).toString()) == null || it.length() <= 0) ? null : it;
        // Joins the remaining parts with single spaces in text, description, hint order: text
        // "发送", no description and hint " 写评论 " give "发送 写评论", and a node with none of the three
        // gives "".
        return StringsKt.trim((CharSequence) String.join(" ", CollectionsKt.listOfNotNull(new String[]{textValue, descValue, hintValue}))).toString();
    }

    /**
     * 从文本中提取 "xxx 搜索查询" 形式里的搜索词，匹配不到时返回去除首尾空白的原文。
     *
     * @param raw 原始文本
     * @return 提取后的搜索词
     */
    public static String extractSearchQuery(String raw) {
        // Blank or whitespace-only input gives "" without running the pattern.
        if (StringsKt.isBlank(raw)) {
            return "";
        }
        // Flags 66 are Pattern.CASE_INSENSITIVE (2) plus Pattern.UNICODE_CASE (64). The lazy group
        // captures the shortest prefix before the first "搜索查询", and the pattern is compiled anew
        // on each call.
        Pattern pattern = Pattern.compile("(.+?)\\s*搜索查询", 66);
        String input = StringsKt.trim((CharSequence) raw).toString();
        Matcher matcher = pattern.matcher(input);
        if (matcher.find()) {
            String query = matcher.group(1);
            // For "原神 搜索查询" the group is "原神". For "搜索查询" alone there is no match, because .+?
            // needs at least one character, so the trimmed raw text is returned below.
            return StringsKt.trim((CharSequence) query).toString();
        }
        return StringsKt.trim((CharSequence) raw).toString();
    }

    /**
     * 遍历节点树，使用引用容器收集得分最高的输入框中的搜索词。
     */
    public static final void findInputCandidate(int screenHeight, Ref.ObjectRef holder, AccessibilityNodeInfo accessibilityNodeInfo) {
        // Depth-first walk that keeps in holder a Pair of the query string and its score for the
        // best-scoring input node. An invisible or disabled node stops the walk into its whole
        // subtree, and ties keep the node met first.
        if (accessibilityNodeInfo.isVisibleToUser() && accessibilityNodeInfo.isEnabled()) {
            CharSequence className = accessibilityNodeInfo.getClassName();
            String classNameText = className != null ? className.toString() : null;
            if (classNameText == null) {
                classNameText = "";
            }
            // A node counts as an input when it reports editable, or when its class name contains
            // "EditText" or "AutoComplete", ignoring case.
            if (accessibilityNodeInfo.isEditable() || StringsKt.contains(classNameText, "EditText", true) || StringsKt.contains(classNameText, "AutoComplete", true)) {
                String it;
                CharSequence rawText = accessibilityNodeInfo.getText();
                String textValue = (rawText == null || (it = rawText.toString()) == null || (it = StringsKt.trim((CharSequence) it).toString()) == null || it.length() <= 0) ? null : it;
                CharSequence contentDescription = accessibilityNodeInfo.getContentDescription();
                String descValue = (contentDescription == null || (it = contentDescription.toString()) == null || (it = StringsKt.trim((CharSequence) it).toString()) == null || it.length() <= 0) ? null : it;
                // Only text and content description are read here, not the hint text that nodeText
                // adds.
                List<String> texts = CollectionsKt.listOfNotNull(new String[]{textValue, descValue});
                String query = "";
                boolean extracted = false;
                // The first non-blank entry decides the query: extractSearchQuery turns "原神 搜索查询"
                // into "原神", and returns any text without the suffix trimmed.
                for (String text : texts) {
                    String extractedQuery = extractSearchQuery(text);
                    if (StringsKt.isBlank(extractedQuery)) {
                        extractedQuery = null;
                    }
                    if (extractedQuery != null) {
                        query = extractedQuery;
                        extracted = true;
                        break;
                    }
                }
                if (!extracted) {
                    // 提取不到搜索词时退回第一条原文
                    String first = (String) CollectionsKt.firstOrNull(texts);
                    if (first != null) {
                        query = first;
                    }
                }
                if (query.length() == 0) {
                    // This return also leaves the method before the child loop, so the descendants
                    // of an input with no text or description are not searched.
                    return;
                }
                String nodeLabel = nodeTextOrDescription(accessibilityNodeInfo);
                Rect rect = new Rect();
                accessibilityNodeInfo.getBoundsInScreen(rect);
                // Here screenHeight is itself the cut-off: upper means the node's center lies
                // above the value passed in, whatever that value is.
                boolean upper = rect.centerY() < screenHeight;
                // The label comes from nodeTextOrDescription, so it is the text alone when
                // present. An editable label "搜索视频" above the cut-off scores 15 (hint "搜索") + 10
                // (editable) + 6 (upper) = 31.
                int score = scoreSearchText(nodeLabel, true, upper);
                if (score == 0 && upper) {
                    score = 4;
                }
                if (score > 0) {
                    Pair best = (Pair) holder.element;
                    int bestScore = best != null ? ((Number) best.getSecond()).intValue() : 0;
                    // Only a strictly greater score replaces the held one, so an equal score later
                    // in the walk does not displace the earlier node.
                    if (score > bestScore) {
                        holder.element = new Pair(query, score);
                    }
                }
            }
            int childCount = accessibilityNodeInfo.getChildCount();
            for (int i = 0; i < childCount; i++) {
                AccessibilityNodeInfo child = accessibilityNodeInfo.getChild(i);
                if (child != null) {
                    findInputCandidate(screenHeight, holder, child);
                }
            }
        }
    }

    /**
     * 评分评论区按钮相关文本（短提示短语用于评论区识别）。
     */
    public static int scoreCommentText(String text) {
        // Adds 20 for each short reply hint found, ignoring case, then bonuses. "说点什么吧" gets 20
        // ("说点什么") + 20 ("说点") + 12 (说 and 点) = 52, while "有话要说" gets 20 + 20 + 18 = 58, with no
        // 12 because it lacks 点.
        int score = 0;

        Iterator<String> it = replyHintsShort.iterator();
        while (it.hasNext()) {
            String hint = it.next();
            if (StringsKt.contains(text, hint, true)) {
                score += 20;
            }
        }

        // The two characters are tested separately and case-sensitively, so they may sit anywhere
        // in the text and in either order.
        if (StringsKt.contains(text, "说", false) && StringsKt.contains(text, "点", false)) {
            score += 12;
        }
        if (StringsKt.contains(text, "有话", false) || StringsKt.contains(text, "快来评论", false)) {
            score += 18;
        }
        return score;
    }

    /**
     * 评分评论框相关文本（用于 findBestEditable）。
     */
    public static int scoreReplyHint(int y, int lowerThreshold, String text) {
        // Each reply hint found (ignoring case) adds 15, and a center at or below lowerThreshold
        // adds 10. "写评论" low on screen scores 15 ("评论") + 15 ("写评论") + 10 = 35, and any text below
        // the threshold scores at least 10 even without hints.
        int score = 0;

        Iterator<String> it = replyHints.iterator();
        while (it.hasNext()) {
            String hint = it.next();
            if (StringsKt.contains(text, hint, true)) {
                score += 15;
            }
        }
        if (y >= lowerThreshold) {
            score += 10;
        }
        return score;
    }

    /**
     * 按搜索提示词、是否可编辑和是否位于上方为文本打分。
     */
    public static int scoreSearchText(String text, boolean editable, boolean upper) {
        // Lowercasing with Locale.ROOT keeps the case folding independent of the device locale;
        // both the text and each hint are lowered before the plain contains test.
        String textLc = text.toLowerCase(Locale.ROOT);
        int score = 0;

        Iterator<String> it = searchHints.iterator();
        while (it.hasNext()) {
            String hintLc = it.next().toLowerCase(Locale.ROOT);
            if (StringsKt.contains(textLc, hintLc, false)) {
                // Each hint present adds 15 for editable targets and 12 otherwise.
                score += editable ? 15 : 12;
            }
        }
        if (editable) {
            score += 10;
        }
        if (upper) {
            score += 6;
        }
        // Non-editable labels get an extra 8 for "搜索": a clickable "搜索" near the top scores 12 + 6
        // + 8 = 26, while an editable box with any label scores at least 10.
        if (!editable && StringsKt.contains(textLc, "搜索", false)) {
            score += 8;
        }
        return score;
    }

    /**
     * 获取节点文本：优先 text，为空时退回 nodeText。
     *
     * @param node Accessibility 节点
     * @return 节点文本信息
     */
    public static String nodeTextOrDescription(AccessibilityNodeInfo node) {
        // Returns the trimmed text alone when it is non-empty. Only when the text is missing or
        // blank does it fall back to nodeText, which then in effect joins description and hint.
        CharSequence text = node.getText();
        String textValue = text != null ? text.toString() : null;
        String t = textValue != null ? StringsKt.trim((CharSequence) textValue).toString() : null;
        if (t == null) t = "";
        if (t.length() > 0) return t;
        return nodeText(node);
    }

    /**
     * 递归收集可见且有文本的节点，数量达到上限后停止。
     */
    public static void collectVisibleNodes(AccessibilityNodeInfo node, ArrayList<ScreenElement> rl, int max) {
        // The size is checked before a node can add itself, and each call adds at most one
        // element, so rl does not grow beyond max; once it is full, the remaining calls return at
        // once.
        if (rl.size() >= max) return;
        if (node.isVisibleToUser()) {
            String text = nodeText(node);
            // Keeps nodes with non-blank text that are clickable, editable or focusable, or whose
            // joined text is at most 20 characters, so long static paragraphs are left out.
            if (!StringsKt.isBlank(text) && (node.isClickable() || node.isEditable() || node.isFocusable() || text.length() <= 20)) {
                Rect rect = new Rect();
                node.getBoundsInScreen(rect);
                // Nodes with zero-width or zero-height bounds are skipped even when reported
                // visible.
                if (rect.width() > 0 && rect.height() > 0) {
                    CharSequence className = node.getClassName();
                    String classNameText = className != null ? className.toString() : null;
                    rl.add(new ScreenElement(text, rect.centerX(), rect.centerY(), node.isClickable(), node.isEditable(), classNameText == null ? "" : classNameText));
                }
            }
        }

        // Children are visited even when this node is not visible to the user, so visible
        // descendants of a hidden container can still be collected.
        int cc = node.getChildCount();
        for (int i = 0; i < cc; i++) {
            AccessibilityNodeInfo child = node.getChild(i);
            if (child != null) {
                collectVisibleNodes(child, rl, max);
            }
        }
    }

    /**
     * 收集当前窗口中的候选元素，去重、去除空白文本后排序。
     */
    public static List<ScreenElement> collectCandidates(AccessibilityService service, int maxNodes) {
        // With no active window root the result is an empty list, which the callers in this class
        // treat as nothing found.
        AccessibilityNodeInfo rootNode = service.getRootInActiveWindow();
        if (rootNode == null) return CollectionsKt.emptyList();

        // 先收集所有节点
        ArrayList<ScreenElement> rl = new ArrayList<>();
        collectVisibleNodes(rootNode, rl, maxNodes);

        // 按文本和中心坐标去重
        HashSet<String> seen = new HashSet<>();
        ArrayList<ScreenElement> deduped = new ArrayList<>();
        for (ScreenElement el : rl) {
            // Example key: text "发送" centered at (980, 2200) gives "发送_980_2200". Two nodes with
            // the same joined text and the same center collapse to the first one met in the
            // depth-first walk.
            String key = el.text + "_" + el.centerX + "_" + el.centerY;
            if (seen.add(key)) deduped.add(el);
        }

        // 过滤掉空白文本
        ArrayList<ScreenElement> meaningful = new ArrayList<>();
        for (ScreenElement el : deduped) {
            if (!StringsKt.isBlank(el.text)) {
                meaningful.add(el);
            }
        }

        // The final order comes from ItemComparator(1). Callers that take the first match, or keep
        // the earlier element on equal scores, depend on this order.
        return CollectionsKt.sortedWith(meaningful, new ItemComparator(1));
    }

    /**
     * 获取当前前台应用包名（通过活动窗口根节点），失败返回空字符串。
     */
    public static String getActivePackageName(AccessibilityService service) {
        // Returns "" when there is no active root or the root has no package name.
        AccessibilityNodeInfo rootNode = service.getRootInActiveWindow();
        CharSequence packageName = rootNode != null ? rootNode.getPackageName() : null;
        String packageNameText = packageName != null ? packageName.toString() : null;
        return packageNameText == null ? "" : packageNameText;
    }

    /**
     * 将当前屏幕和应用信息整理成一份结构化文本。
     */
    public static String describeScreen(AccessibilityService service) {
        // Up to 40 elements are collected, but only the first 25 are listed below.
        List<ScreenElement> list = collectCandidates(service, 40);

        String localApp;
        String pkg = getActivePackageName(service);
        if (pkg.length() == 0) {
            localApp = "未知";
        } else {
            Object appLabel;
            // The application label is looked up through PackageManager. Any Throwable, such as
            // one for an unknown package, is captured as a Result failure, and the package name is
            // shown instead.
            try {
                PackageManager packageManager = service.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkg, 0);
                appLabel = packageManager.getApplicationLabel(applicationInfo).toString();
            } catch (Throwable th) {
                appLabel = ResultKt.createFailure(th);
            }
            // 获取应用名失败时使用包名
            localApp = (String) (!(appLabel instanceof Result.Failure) ? appLabel : pkg);
        }
        // Re-reads the package from the active root for the name shown in parentheses next to the
        // label.
        String packageName = getActivePackageName(service);

        StringBuilder sb;

        // With no elements, the text ends with a note that nothing interactive was recognised, and
        // the own-app warning asks for open_app first.
        if (list.isEmpty()) {
            sb = new StringBuilder();
            sb.append("当前前台应用：" + localApp + "（" + packageName + "）\n");
            // 如果是本应用，补充提示
            if (isOwnApp(service)) {
                sb.append("注意：当前在自动化助手界面，执行用户任务前必须先 open_app 跳转到目标应用。\n");
            }
            sb.append("当前屏幕未识别到可交互元素，请确保目标 App 在前台。");
            return sb.toString();
        }

        sb = new StringBuilder();
        sb.append("当前前台应用：" + localApp + "（" + packageName + "）\n");
        // When the assistant itself is in front, the warning tells the reader not to tap its own
        // chat or input boxes.
        if (isOwnApp(service)) {
            sb.append("注意：当前在自动化助手界面，不要点击助手聊天框或输入框；必须先 open_app 打开目标应用。\n");
        }
        sb.append("屏幕元素（" + list.size() + " 个）：\n");
        int i = 0;
        // Elements are numbered from 1 in the order collectCandidates returned them.
        for (Object item : CollectionsKt.take(list, 25)) {
            ScreenElement el = (ScreenElement) item;
            // The set keeps insertion order, so a clickable editable element shows "[可点/输入]" and
            // one with neither flag shows "[可见]".
            Set<String> tags = new LinkedHashSet<>();
            if (el.isClickable) tags.add("可点");
            if (el.isEditable) tags.add("输入");
            String tagStr = String.join("/", tags);
            if (tagStr.length() == 0) tagStr = "可见";
            sb.append((i + 1) + ". [" + tagStr + "] " + el.text + "\n");
            i++;
        }
        // With 40 collected elements this appends "…还有 15 个元素".
        if (list.size() > 25) {
            sb.append("…还有 " + (list.size() - 25) + " 个元素\n");
        }
        // The final trim removes the trailing newline left by the last line.
        return StringsKt.trim((CharSequence) sb.toString()).toString();
    }

    /**
     * 递归收集垂直范围内、面积足够且像视频标题的非编辑节点。
     */
    public static final void collectMidScreenText(int lower, int upper, int minArea, ArrayList rl, AccessibilityNodeInfo node) {
        // Collects elements whose center Y lies in [lower, upper] inclusive, that pass
        // looksLikeVideoTitle, are not editable and cover at least minArea pixels. The visibility
        // test covers only this node; the child loop below runs regardless.
        if (node.isVisibleToUser() && node.isEnabled()) {
            Rect rect = new Rect();
            node.getBoundsInScreen(rect);
            if (rect.width() > 0 && rect.height() > 0) {
                int cy = rect.centerY();
                if (lower <= cy && cy <= upper) {
                    String text = nodeText(node);
                    if (looksLikeVideoTitle(text) && !node.isEditable() && rect.width() * rect.height() >= minArea) {
                        CharSequence className = node.getClassName();
                        String classNameText = className != null ? className.toString() : null;
                        // Elements are added with editable set to false, since editable nodes were
                        // excluded above.
                        rl.add(new ScreenElement(text, rect.centerX(), rect.centerY(), node.isClickable(), false, classNameText == null ? "" : classNameText));
                    }
                }
            }
        }
        int count = node.getChildCount();
        for (int i = 0; i < count; i++) {
            AccessibilityNodeInfo child = node.getChild(i);
            if (child != null) {
                collectMidScreenText(lower, upper, minArea, rl, child);
            }
        }
    }

    /**
     * 查找文本匹配指定关键词的节点。
     * 先在候选列表中匹配，找不到再递归查找节点树。
     */
    public static ScreenElement findNodeByKeyword(AccessibilityService service, String keyword, boolean ignoreCase) {
        // A blank keyword returns null before any tree walk.
        if (StringsKt.isBlank(keyword)) return null;
        String normalizedKeyword = StringsKt.trim((CharSequence) keyword).toString();

        // 从候选集合中匹配文本
        List<ScreenElement> candidates = collectCandidates(service, 120);
        // ignoreCase also changes the kind of match: true means a case-insensitive substring test,
        // false a case-sensitive prefix test on the trimmed keyword. The first match in
        // collectCandidates order wins.
        ScreenElement exact = candidates.stream().filter(it -> (ignoreCase
                ? StringsKt.contains(it.text, normalizedKeyword, true)
                : it.text.startsWith(normalizedKeyword))).findFirst().orElse(null);

        if (exact != null) return exact;

        // 兜底：递归查找（处理深层嵌套节点）
        AccessibilityNodeInfo root = service.getRootInActiveWindow();
        AccessibilityNodeInfo match = findNodeRecursive(root, normalizedKeyword, ignoreCase);
        if (match == null) return null;
        Rect rect = new Rect();
        match.getBoundsInScreen(rect);
        CharSequence className = match.getClassName();
        String classNameText = className != null ? className.toString() : null;
        return new ScreenElement(
                nodeText(match),
                rect.centerX(),
                rect.centerY(),
                match.isClickable(),
                match.isEditable(),
                classNameText == null ? "" : classNameText
        );
    }

    /**
     * 寻找评论入口候选节点：
     * - 可点击或可编辑
     * - 位于屏幕下部
     * - 文字类似“说点什么/有话要说/快来评论”
     */
    public static ScreenElement findCommentCandidate(AccessibilityService service) {
        // The cut-off is a fraction of the display height: on a 2400-pixel screen the lower area
        // starts at 1632.
        int screenHeight = service.getResources().getDisplayMetrics().heightPixels;
        int lowerThreshold = (int) (screenHeight * 0.68);
        List<ScreenElement> candidates = collectCandidates(service, 150);
        List<Pair> scored = new ArrayList<>();
        for (ScreenElement it : candidates) {
            // Only clickable or editable elements whose center is at or below that line are
            // scored.
            if ((it.isClickable || it.isEditable) && it.centerY >= lowerThreshold) {
                scored.add(new Pair(it, scoreCommentText(it.text)));
            }
        }
        // 取得分大于 0 的最高分候选
        Pair pair = null;
        int bestScore = 0;
        for (Pair item : scored) {
            int score = ((Number) item.getSecond()).intValue();
            // Only positive scores count, and only a strictly higher one replaces, so ties keep
            // the earlier element in collectCandidates order.
            if (score > 0 && (pair == null || bestScore < score)) {
                pair = item;
                bestScore = score;
            }
        }
        if (pair != null) {
            return (ScreenElement) pair.getFirst();
        } else {
            return null;
        }
    }

    /**
     * 寻找评论输入框（可编辑）。
     *
     * @param service 无障碍服务
     */
    public static ScreenElement findCommentEntry(AccessibilityService service) {
        // Editable nodes centered at or below 45% of the height get the 10-point position bonus in
        // scoreReplyHint.
        int screenHeight = service.getResources().getDisplayMetrics().heightPixels;
        int lowerThreshold = (int) (screenHeight * 0.45);
        AccessibilityNodeInfo root = service.getRootInActiveWindow();
        if (root == null) return null;

        Ref.ObjectRef best = new Ref.ObjectRef();
        // findBestEditable keeps a Pair of ScreenElement and score; its element is used whenever
        // any editable scored above zero.
        findBestEditable(lowerThreshold, best, root);
        Pair bestPair = (Pair) best.element;
        if (bestPair != null) {
            ScreenElement bestElement = (ScreenElement) bestPair.getFirst();
            if (bestElement != null) return bestElement;
        }

        // 兜底：按关键词搜索
        ScreenElement byKeyword = findNodeByText(service, "说点");
        if (byKeyword != null) return byKeyword;
        byKeyword = findNodeByText(service, "评论");
        if (byKeyword != null) return byKeyword;

        // 最终兜底：在下方可编辑节点中取评论提示得分最高者
        ScreenElement fallback = null;
        int fallbackScore = 0;
        // Last pass over the capped candidate list. Every editable here is at or below the
        // threshold, so scoreReplyHint gives it at least 10, and only a strictly higher score
        // replaces.
        for (ScreenElement it : collectCandidates(service, 120)) {
            if (it.isEditable && it.centerY >= lowerThreshold) {
                int score = scoreReplyHint(it.centerY, lowerThreshold, it.text);
                if (fallback == null || fallbackScore < score) {
                    fallback = it;
                    fallbackScore = score;
                }
            }
        }
        return fallback;
    }

    /**
     * 遍历节点树，找到评论框相关相似度分数最高的可编辑节点。
     */
    public static final void findBestEditable(int lowerThreshold, Ref.ObjectRef holder, AccessibilityNodeInfo accessibilityNodeInfo) {
        // An invisible or disabled node ends the walk for its subtree, so editables inside hidden
        // containers are never scored.
        if (accessibilityNodeInfo.isVisibleToUser() && accessibilityNodeInfo.isEnabled()) {
            CharSequence className = accessibilityNodeInfo.getClassName();
            String classNameText = className != null ? className.toString() : null;
            if (classNameText == null) {
                classNameText = "";
            }
            // Unlike findBestInputField, this test does not treat "AutoComplete" class names as
            // inputs.
            if (accessibilityNodeInfo.isEditable() || StringsKt.contains(classNameText, "EditText", true)) {
                String text = nodeText(accessibilityNodeInfo);
                Rect rect = new Rect();
                accessibilityNodeInfo.getBoundsInScreen(rect);
                ScreenElement screenElement = new ScreenElement(text, rect.centerX(), rect.centerY(), accessibilityNodeInfo.isClickable(), true, classNameText);
                int score = scoreReplyHint(rect.centerY(), lowerThreshold, text);
                // The score must be positive and strictly above the held one; the held Pair's
                // second value is read as a Number.
                if (score > 0 && (holder.element == null || score > ((Number) ((Pair) holder.element).getSecond()).intValue())) {
                    holder.element = new Pair(screenElement, score);
                }
            }
            int childCount = accessibilityNodeInfo.getChildCount();
            for (int i = 0; i < childCount; i++) {
                AccessibilityNodeInfo child = accessibilityNodeInfo.getChild(i);
                if (child != null) {
                    findBestEditable(lowerThreshold, holder, child);
                }
            }
        }
    }

    /**
     * 在屏幕下部的可点击、非可编辑元素中查找评论入口。
     */
    public static ScreenElement findLowerTopCandidate(AccessibilityService service) {
        int heightPixels = service.getResources().getDisplayMetrics().heightPixels;
        // The cut-off is 72% of the height, 1728 on a 2400-pixel screen, and only clickable,
        // non-editable elements qualify.
        int lowerThreshold = (int) (heightPixels * 0.72);
        List<ScreenElement> candidates = collectCandidates(service, 150);

        List<Pair> scored = new ArrayList<>();
        for (ScreenElement it : candidates) {
            if (it.isClickable && !it.isEditable && it.centerY >= lowerThreshold) {
                int score = scoreCommentText(it.text);
                scored.add(new Pair(it, score));
            }
        }
        Pair topTriple = null;
        int bestScore = 0;
        for (Pair item : scored) {
            int score = ((Number) item.getSecond()).intValue();
            if (score > 0 && (topTriple == null || bestScore < score)) {
                topTriple = item;
                bestScore = score;
            }
        }
        return topTriple != null ? (ScreenElement) topTriple.getFirst() : null;
    }

    /**
     * 查找发送按钮：先按文字直接查找，再按位置与文字打分，最后按发送类文字匹配。
     */
    public static ScreenElement findSendButton(AccessibilityService service) {
        // Used only by the last fallback, which tries these in list order for each element.
        List<String> sendPatterns = CollectionsKt.listOf(new String[]{"发送", "发布", "发表", "提交", "send", "Send"});
        int widthPixels = service.getResources().getDisplayMetrics().widthPixels;
        int lowerThreshold = (int) (service.getResources().getDisplayMetrics().heightPixels * 0.68);
        // 直接查找精确/模糊文本
        ScreenElement exact = findNodeByKeyword(service, "发送", false);
        if (exact != null && !exact.isEditable) return exact;
        ScreenElement direct = findNodeByKeyword(service, "发送", true);
        if (direct != null && !direct.isEditable) return direct;

        // 候选集合启发式排序
        List<ScreenElement> candidates = collectCandidates(service, 200);

        List<Pair> scored = new ArrayList<>();
        for (ScreenElement it : candidates) {
            // Scoring: 45 for exactly "发送", 30 if the text contains "发送", 25 for "send" in any
            // case, else 0; then +18 at or below 68% of the height, +22 right of 68% of the width,
            // and +12 if clickable.
            if (it.isEditable) continue;
            int s;
            if (Intrinsics.areEqual(it.text, "发送")) s = 45;
            else if (StringsKt.contains(it.text, "发送", true)) s = 30;
            else if (it.text.equalsIgnoreCase("send")) s = 25;
            else s = 0;
            // 偏好下方
            if (it.centerY >= lowerThreshold) s += 18;
            // 偏好屏幕右侧
            if (it.centerX > widthPixels * 0.68) s += 22;
            // 可点击
            if (it.isClickable) s += 12;
            // Example: a clickable "发送" at the lower right scores 45 + 18 + 22 + 12 = 97. A
            // clickable element with other text in the same place still scores 52, so position
            // alone can pick a button.
            scored.add(new Pair(it, s));
        }
        // 只保留得分大于 0 的候选
        Pair best = null;
        int bestScore = 0;
        for (Pair item : scored) {
            int score = ((Number) item.getSecond()).intValue();
            // Only a strictly higher score replaces, so among equal scores the earlier element in
            // candidate order wins.
            if (score > 0 && (best == null || bestScore < score)) {
                best = item;
                bestScore = score;
            }
        }
        if (best != null) {
            ScreenElement se = (ScreenElement) best.getFirst();
            if (se != null) return se;
        }

        // 退而求其次：按发送类文字匹配
        for (ScreenElement ele : collectCandidates(service, 200)) {
            if (ele.isEditable) continue;
            for (String p : sendPatterns) {
                // A match is a case-sensitive prefix, such as "发布成功" for "发布", or a
                // case-insensitive substring when the text has at most 8 characters.
                if (ele.text.startsWith(p) || (ele.text.length() <= 8 && StringsKt.contains(ele.text, p, true))) {
                    return ele;
                }
            }
        }
        return null;
    }

    /**
     * 查找搜索输入框。
     */
    public static ScreenElement findSearchBox(AccessibilityService service) {
        AccessibilityNodeInfo root = service.getRootInActiveWindow();
        if (root == null) return null;
        int screenHeight = service.getResources().getDisplayMetrics().heightPixels;
        // Inputs centered above 45% of the height count as upper, that is above 1080 on a
        // 2400-pixel screen.
        int upperThreshold = (int) (screenHeight * 0.45);
        Ref.ObjectRef holder = new Ref.ObjectRef();
        // findBestInputField leaves a Pair of ScreenElement and score in holder; ties keep the
        // node met first.
        findBestInputField(upperThreshold, holder, root);
        Pair bestPair = (Pair) holder.element;
        if (bestPair != null) {
            ScreenElement win = (ScreenElement) bestPair.getFirst();
            if (win != null) return win;
        }
        // 兜底："搜索" 文本
        ScreenElement byText = findNodeByText(service, "搜索");
        if (byText != null && byText.isEditable) return byText;
        return null;
    }

    /**
     * 遍历节点树，找到搜索框相关相似度分数最高的输入框（使用引用容器）。
     */
    public static final void findBestInputField(int upperThreshold, Ref.ObjectRef holder, AccessibilityNodeInfo accessibilityNodeInfo) {
        // An invisible or disabled node ends the walk for its subtree.
        if (accessibilityNodeInfo.isVisibleToUser() && accessibilityNodeInfo.isEnabled()) {
            CharSequence className = accessibilityNodeInfo.getClassName();
            String classNameText = className != null ? className.toString() : null;
            if (classNameText == null) {
                classNameText = "";
            }
            String klass = classNameText;
            if (accessibilityNodeInfo.isEditable() || StringsKt.contains(klass, "EditText", true) || StringsKt.contains(klass, "AutoComplete", true)) {
                String nodeLabel = nodeTextOrDescription(accessibilityNodeInfo);
                Rect rect = new Rect();
                accessibilityNodeInfo.getBoundsInScreen(rect);
                // The label comes from nodeTextOrDescription and also becomes the text of the
                // returned element.
                boolean upper = rect.centerY() < upperThreshold;
                int textScore = scoreSearchText(nodeLabel, true, upper);
                int score = textScore == 0 && upper ? 4 : textScore;
                if (score > 0) {
                    ScreenElement element = new ScreenElement(nodeLabel, rect.centerX(), rect.centerY(), accessibilityNodeInfo.isClickable(), true, klass);
                    Pair best = (Pair) holder.element;
                    int bestScore = best != null ? ((Number) best.getSecond()).intValue() : 0;
                    // The held score counts as 0 when nothing is stored, so only positive scores
                    // are kept.
                    if (score > bestScore) {
                        holder.element = new Pair(element, score);
                    }
                }
            }
            int childCount = accessibilityNodeInfo.getChildCount();
            for (int i = 0; i < childCount; i++) {
                AccessibilityNodeInfo child = accessibilityNodeInfo.getChild(i);
                if (child != null) {
                    findBestInputField(upperThreshold, holder, child);
                }
            }
        }
    }

    /**
     * 查找文本包含指定文字（忽略大小写）的可编辑框；文字为空时取第一个可编辑框。
     */
    public static ScreenElement findNodeByText(AccessibilityService service, String text) {
        AccessibilityNodeInfo rootNode = service.getRootInActiveWindow();
        if (rootNode == null) return null;
        // 优先在节点树中查找
        Ref.ObjectRef holder = new Ref.ObjectRef();
        // findFirstEditable walks the tree and stops at the first visible, enabled, editable node
        // whose joined text matches.
        findFirstEditable(holder, text, rootNode);
        // When the tree walk finds nothing, the capped candidate list is scanned with the same
        // text rule; null or blank text accepts any editable.
        if (holder.element != null) return (ScreenElement) holder.element;
        // 兜底：返回第一个文字匹配的可编辑候选
        return collectCandidates(service, 80)
                .stream()
                .filter(it -> it.isEditable && (text == null || StringsKt.isBlank(text) || StringsKt.contains(it.text, text, true)))
                .findFirst()
                .orElse(null);
    }

    /**
     * 深度优先查找第一个匹配文字的可见可编辑节点，结果写入容器。
     */
    public static final void findFirstEditable(Ref.ObjectRef holder, String text, AccessibilityNodeInfo accessibilityNodeInfo) {
        // Once a match is stored, every remaining call returns at once, which ends the walk early.
        if (holder.element != null) return;
        if (accessibilityNodeInfo.isEditable() && accessibilityNodeInfo.isVisibleToUser() && accessibilityNodeInfo.isEnabled()) {
            String nodeLabel = nodeText(accessibilityNodeInfo);
            // Null or blank text matches any editable node. Otherwise the test is a
            // case-insensitive substring match on the joined text, hint included.
            if (text == null || StringsKt.isBlank(text) || StringsKt.contains(nodeLabel, text, true)) {
                Rect rect = new Rect();
                accessibilityNodeInfo.getBoundsInScreen(rect);
                CharSequence className = accessibilityNodeInfo.getClassName();
                String classNameText = className != null ? className.toString() : null;
                holder.element = new ScreenElement(nodeLabel, rect.centerX(), rect.centerY(), accessibilityNodeInfo.isClickable(), true, classNameText == null ? "" : classNameText);
                return;
            }
        }
        // Children are searched even when this node is invisible or not editable; only the match
        // itself needs to be visible.
        int childCount = accessibilityNodeInfo.getChildCount();
        for (int i = 0; i < childCount; i++) {
            AccessibilityNodeInfo child = accessibilityNodeInfo.getChild(i);
            if (child != null) {
                findFirstEditable(holder, text, child);
            }
        }
    }

    /**
     * 深度优先查找文本匹配且可见、可交互的节点。
     */
    public static AccessibilityNodeInfo findNodeRecursive(AccessibilityNodeInfo currentNode, String query, boolean ignoreCase) {
        // getChild may return null, so a null node ends that branch.
        if (currentNode == null) return null;

        String text = nodeText(currentNode);
        // The same rule as in findNodeByKeyword: a substring match ignoring case, or a
        // case-sensitive prefix.
        boolean match = ignoreCase
                ? StringsKt.contains(text, query, true)
                : text.startsWith(query);
        // A text match alone is not enough: the node must also be visible and clickable, editable
        // or focusable. Otherwise the search continues into its children.
        if (match && currentNode.isVisibleToUser()) {
            if (currentNode.isClickable() || currentNode.isEditable() || currentNode.isFocusable()) {
                return currentNode;
            }
        }

        // Children are tried in order and the first hit is returned, so the result is the first
        // match in pre-order.
        int cc = currentNode.getChildCount();
        for (int i = 0; i < cc; i++) {
            AccessibilityNodeInfo found = findNodeRecursive(currentNode.getChild(i), query, ignoreCase);
            if (found != null) return found;
        }

        return null;
    }

    /**
     * 通过 UI 节点树识别"内容卡片"（列表中的视频/文章等），按照 index（1-based）返回第 N 个目标。
     * 找不到卡片时退回可点击文字。
     */
    public static ScreenElement findContentNode(AccessibilityService service, int index) {
        AccessibilityNodeInfo root = service.getRootInActiveWindow();
        if (root == null) return null;

        // Example for a 1080×2400 display: the area is 2,592,000, cards must be centered between
        // 288 and 2112 in Y, and they must cover between 17,280 and 864,000 pixels.
        int h = service.getResources().getDisplayMetrics().heightPixels;
        int w = service.getResources().getDisplayMetrics().widthPixels;
        double height = h;
        int area = w * h;
        int upperBound = (int) (height * 0.88);
        int minArea = area / 150;
        int maxArea = area / 3;
        int lowerBound = (int) (0.12 * height);

        // 收集矩形区域中的可点击元素
        ArrayList<Pair> scoredCards = new ArrayList<>();
        // lowerBound, the smaller Y, is passed first: collectCardCandidates treats its first
        // argument as the minimum center Y and its second as the maximum.
        collectCardCandidates(lowerBound, upperBound, minArea, maxArea, scoredCards, root);

        // Cards are ordered by ItemComparator(2) before de-duplication, so within each grid cell
        // that ordering decides which card survives.
        List sortedCards = CollectionsKt.sortedWith(scoredCards, new ItemComparator(2));
        ArrayList<ScreenElement> sorted = new ArrayList<>();
        for (Object it : sortedCards) {
            sorted.add((ScreenElement) ((Pair) it).getFirst());
        }

        // 去重（基于粗粒度位置网格）
        HashSet<String> seenCards = new HashSet<>();
        ArrayList<ScreenElement> dedupedCard = new ArrayList<>();
        for (ScreenElement it : sorted) {
            // Grid cells are 90×120 pixels by integer division: a card centered at (540, 700) gets
            // key "6_5", and any later card in that cell is dropped.
            String key = (it.centerX / 90) + "_" + (it.centerY / 120);
            if (seenCards.add(key)) {
                dedupedCard.add(it);
            }
        }

        // The surviving cards are ordered top to bottom, then left to right, which is the order
        // that index counts in.
        List cardByVisualOrder = CollectionsKt.sortedWith(dedupedCard, Comparator.comparingInt((ScreenElement it) -> it.centerY).thenComparingInt(it -> it.centerX));

        // index is 1-based. 0 or a negative value selects the first card, and an index past the
        // end gives null and triggers the text fallback.
        int idx = index - 1;
        ScreenElement card = (ScreenElement) CollectionsKt.getOrNull(cardByVisualOrder, idx < 0 ? 0 : idx);
        if (card != null) return card;

        // 兜底：使用可点击文字，用于找不到矩形卡片的场景
        List<ScreenElement> candidates = collectCandidates(service, 200);
        ArrayList<ScreenElement> maybeTitles = new ArrayList<>();
        for (ScreenElement it : candidates) {
            // Fallback titles are clickable, non-editable, centered within the same vertical band,
            // at least 2 characters long, and not exactly a navigation tab label.
            if (it.isClickable && !it.isEditable && lowerBound <= it.centerY && it.centerY <= upperBound
                    && it.text.length() >= 2 && !navTabNames.contains(it.text)) {
                maybeTitles.add(it);
            }
        }

        // 对该列表去重
        HashSet<String> seenTitle = new HashSet<>();
        ArrayList<ScreenElement> dedupedTitle = new ArrayList<>();
        for (ScreenElement it : maybeTitles) {
            // Titles use a finer 80×100 grid, and the first title per cell in candidate order is
            // kept.
            String key = (it.centerX / 80) + "_" + (it.centerY / 100);
            if (seenTitle.add(key)) {
                dedupedTitle.add(it);
            }
        }

        // Uses the same visual ordering and the same clamped index as for cards; returns null when
        // index exceeds the number of titles found.
        return (ScreenElement) CollectionsKt.getOrNull(CollectionsKt.sortedWith(dedupedTitle, Comparator.comparingInt((ScreenElement it) -> it.centerY).thenComparingInt(it -> it.centerX)), idx >= 0 ? idx : 0);
    }

    /**
     * 遍历节点树，将矩形卡片候选（面积适中、可点击或可聚焦、非导航标签）的元素及其得分加入结果列表。
     * 只在节点中心位于垂直范围内时继续遍历其子节点。
     */
    public static final void collectCardCandidates(int upperBound, int lowerBound, int minArea, int maxArea, ArrayList arrayList, AccessibilityNodeInfo accessibilityNodeInfo) {
        // Nodes that are invisible, disabled, zero-sized or centered outside the band end the walk
        // for their subtree, since the child loop sits inside those checks.
        if (accessibilityNodeInfo.isVisibleToUser() && accessibilityNodeInfo.isEnabled()) {
            Rect rect = new Rect();
            accessibilityNodeInfo.getBoundsInScreen(rect);
            if (rect.width() > 0 && rect.height() > 0) {
                int centerY = rect.centerY();
                // The first parameter acts as the minimum center Y and the second as the maximum,
                // both inclusive.
                if (upperBound <= centerY && centerY <= lowerBound) {
                    String text = nodeText(accessibilityNodeInfo);
                    int area = rect.width() * rect.height();
                    boolean clickish = accessibilityNodeInfo.isClickable() || accessibilityNodeInfo.isFocusable();
                    Set<String> navNames = navTabNames;
                    boolean isNav;
                    // A text counts as navigation only when it equals an entry of navTabNames; the
                    // loop for short texts tests the same equality.
                    if (navNames.contains(text)) {
                        isNav = true;
                    } else {
                        isNav = false;
                        if (text.length() <= 4) {
                            for (String navName : navNames) {
                                if (text.equals(navName)) {
                                    isNav = true;
                                    break;
                                }
                            }
                        }
                    }
                    // Kept cards are clickable or focusable, not editable, not navigation labels,
                    // and within [minArea, maxArea].
                    if (clickish && !accessibilityNodeInfo.isEditable() && !isNav && minArea <= area && area <= maxArea) {
                        // Points start at area/1000: a 300×200 card gives 60, +8 with text of at
                        // least 4 characters, +4 more at 10 or more, and +3 when the class name
                        // contains "Image", for at most 75 in that case.
                        int points = area / 1000;
                        if (text.length() >= 4) {
                            points += 8;
                        }
                        if (text.length() >= 10) {
                            points += 4;
                        }
                        CharSequence className = accessibilityNodeInfo.getClassName();
                        String classNameText = className != null ? className.toString() : null;
                        if (classNameText == null) {
                            classNameText = "";
                        }
                        if (StringsKt.contains(classNameText, "Image", true)) {
                            points += 3;
                        }
                        int score = points;
                        // Cards without text get the label "卡片", so the element text is never
                        // blank.
                        String label = StringsKt.isBlank(text) ? "卡片" : text;
                        int cardCenterX = rect.centerX();
                        int cardCenterY = rect.centerY();
                        boolean clickable = accessibilityNodeInfo.isClickable();
                        CharSequence className2 = accessibilityNodeInfo.getClassName();
                        String elementClassName = className2 != null ? className2.toString() : null;
                        if (elementClassName == null) {
                            elementClassName = "";
                        }
                        ScreenElement se = new ScreenElement(label, cardCenterX, cardCenterY, clickable, false, elementClassName);
                        arrayList.add(new Pair(se, score));
                    }
                    // Children of a card are considered too, so a card and a smaller clickable
                    // child inside it can both be added.
                    int childCount = accessibilityNodeInfo.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        AccessibilityNodeInfo child = accessibilityNodeInfo.getChild(i);
                        if (child != null) {
                            collectCardCandidates(upperBound, lowerBound, minArea, maxArea, arrayList, child);
                        }
                    }
                }
            }
        }
    }

    /**
     * 在可点击、非可编辑元素中按搜索提示词打分，返回得分最高者。
     */
    public static ScreenElement findSearchResult(AccessibilityService service) {
        int screenHeight = service.getResources().getDisplayMetrics().heightPixels;
        // Clickable elements centered above 40% of the height get the upper bonus.
        int threshold = (int) (screenHeight * 0.4);
        List<ScreenElement> candidates = collectCandidates(service, 150);

        List<Pair> scored = new ArrayList<>();
        for (ScreenElement it : candidates) {
            if (it.isClickable && !it.isEditable) {
                // Scored as non-editable: a clickable element near the top without any hint still
                // scores 6, so it can win when nothing mentions search.
                int score = scoreSearchText(it.text, false, it.centerY < threshold);
                scored.add(new Pair(it, score));
            }
        }
        Pair best = null;
        int bestScore = 0;
        for (Pair item : scored) {
            int score = ((Number) item.getSecond()).intValue();
            // Only positive scores count, and ties keep the earlier element.
            if (score > 0 && (best == null || bestScore < score)) {
                best = item;
                bestScore = score;
            }
        }
        return best != null ? (ScreenElement) best.getFirst() : null;
    }

    /**
     * 遍历节点树，在文字匹配提示词的可点击节点中保留得分最高者。
     */
    public static final void collectClickableMatches(List<String> hints, int upper, Ref.ObjectRef holder, AccessibilityNodeInfo accessibilityNodeInfo) {
        // A node that is invisible, not clickable or editable ends the walk for its whole subtree,
        // so matches inside plain containers are not reached.
        if (accessibilityNodeInfo.isVisibleToUser() && accessibilityNodeInfo.isClickable() && !accessibilityNodeInfo.isEditable()) {
            String text = nodeText(accessibilityNodeInfo);
            for (String hint : hints) {
                // The first hint found decides; the substring test ignores case, and the prefix
                // test is case-sensitive.
                if (text.startsWith(hint) || StringsKt.contains(text, hint, true)) {
                    Rect rect = new Rect();
                    accessibilityNodeInfo.getBoundsInScreen(rect);
                    int area = rect.width() * rect.height();
                    int baseScore;
                    if (text.startsWith("搜索")) {
                        baseScore = 100;
                    } else {
                        // Text starting with "搜索" gets 100, and other text gets 50 − area/1000, so
                        // smaller nodes win: a 200×100 node gives 30, and a node over 50,000
                        // pixels goes negative.
                        baseScore = 50 - area / 1000;
                    }
                    int score = baseScore;
                    if (rect.centerY() < upper && text.startsWith("搜索")) {
                        // Text starting with "搜索" and centered above upper gets +200, so such a
                        // node scores 300, which no other kind of match can reach.
                        score += 200;
                    }
                    CharSequence className = accessibilityNodeInfo.getClassName();
                    String classNameText = className != null ? className.toString() : null;
                    ScreenElement screenElement = new ScreenElement(text, rect.centerX(), rect.centerY(), true, false, classNameText == null ? "" : classNameText);
                    Pair best = (Pair) holder.element;
                    // Starting from MIN_VALUE lets a negative score be kept when nothing better
                    // exists.
                    int bestScore = best != null ? ((Number) best.getSecond()).intValue() : Integer.MIN_VALUE;
                    if (score > bestScore) {
                        holder.element = new Pair(screenElement, score);
                    }
                    // Stops after the first matching hint, so each node is scored once.
                    break;
                }
            }
            int childCount = accessibilityNodeInfo.getChildCount();
            for (int i = 0; i < childCount; i++) {
                AccessibilityNodeInfo child = accessibilityNodeInfo.getChild(i);
                if (child != null) {
                    collectClickableMatches(hints, upper, holder, child);
                }
            }
        }
    }

    /**
     * 深度优先查找文字或描述为“发送”（或文字为 send）的可见节点。
     */
    public static AccessibilityNodeInfo findSendNode(AccessibilityNodeInfo currentNode) {
        if (currentNode == null) return null;
        if (currentNode.isVisibleToUser()) {
            CharSequence text = currentNode.getText();
            String tv = text != null ? text.toString() : null;
            // Text and description become trimmed strings, or "" when absent.
            String tv2 = (tv != null ? StringsKt.trim((CharSequence) tv).toString() : null) != null ? StringsKt.trim((CharSequence) tv).toString() : "";
            CharSequence cd = currentNode.getContentDescription();
            String cdv = cd != null ? cd.toString() : null;
            String cdv2 = (cdv != null ? StringsKt.trim((CharSequence) cdv).toString() : null) != null ? StringsKt.trim((CharSequence) cdv).toString() : "";
            // Case-sensitive equality with "发送" on text or description, and case-insensitive
            // equality with "send" on text only; a visible node need not be clickable to match.
            if (tv2.equals("发送") || cdv2.equals("发送") || tv2.equalsIgnoreCase("send")) {
                return currentNode;
            }
        }
        int cc = currentNode.getChildCount();
        for (int i = 0; i < cc; i++) {
            AccessibilityNodeInfo found = findSendNode(currentNode.getChild(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * 遍历节点树，在顶部右侧区域中找尺寸合适的可点击元素（图标式搜索按钮等），
     * 越靠右、文字含“搜索”/search 得分越高。
     */
    public static final void collectSearchIcons(int upperBound, int leftBound, Ref.ObjectRef holder, AccessibilityNodeInfo accessibilityNodeInfo) {
        // The visibility and clickability test gates only this node; the child loop below runs for
        // every node.
        if (accessibilityNodeInfo.isVisibleToUser() && accessibilityNodeInfo.isClickable()) {
            Rect rect = new Rect();
            accessibilityNodeInfo.getBoundsInScreen(rect);
            int centerX = rect.centerX();
            int centerY = rect.centerY();
            int width = rect.width();
            boolean iconSized = false;
            // Icon size means width and height each from 28 up to 220 pixels.
            if (28 <= width && width < 221) {
                int height = rect.height();
                if (28 <= height && height < 221) {
                    iconSized = true;
                }
            }
            // The top-right area is a center Y between 0 and upperBound and a center X of at least
            // leftBound, all inclusive.
            if (centerY >= 0 && centerY <= upperBound && centerX >= leftBound && iconSized) {
                String text = nodeText(accessibilityNodeInfo);
                // The score starts at center X, so nodes further right score higher, then gets
                // +500 for "搜索" and +400 for "search", ignoring case. An icon at x = 1000 with
                // description "搜索" scores 1500.
                int baseScore = centerX;
                if (StringsKt.contains(text, "搜索", true)) {
                    baseScore += 500;
                }
                int totalScore = baseScore;
                if (StringsKt.contains(text, "search", true)) {
                    totalScore += 400;
                }
                int score = totalScore;
                // Icons without text get the label "搜索".
                String label = StringsKt.isBlank(text) ? "搜索" : text;
                boolean clickable = accessibilityNodeInfo.isClickable();
                boolean editable = accessibilityNodeInfo.isEditable();
                CharSequence className = accessibilityNodeInfo.getClassName();
                String classNameText = className != null ? className.toString() : null;
                if (classNameText == null) {
                    classNameText = "";
                }
                ScreenElement se = new ScreenElement(label, centerX, centerY, clickable, editable, classNameText);
                Pair best = (Pair) holder.element;
                int bestScore = best != null ? ((Number) best.getSecond()).intValue() : Integer.MIN_VALUE;
                if (score > bestScore) {
                    holder.element = new Pair(se, score);
                }
            }
        }
        int childCount = accessibilityNodeInfo.getChildCount();
        for (int i = 0; i < childCount; i++) {
            AccessibilityNodeInfo child = accessibilityNodeInfo.getChild(i);
            if (child != null) {
                collectSearchIcons(upperBound, leftBound, holder, child);
            }
        }
    }

    /**
     * 专为微信的输入框寻找器：
     * - 优先"搜索"字样
     * - EditText 类型 + 屏幕上方 + 可点击
     * - 查找顶部搜索框
     */
    public static ScreenElement findWeChatInputCandidate(AccessibilityService service) {
        String pkg = getActivePackageName(service);
        // A substring match on the package name, so any package containing "tencent.mm" qualifies.
        if (!StringsKt.contains(pkg, "tencent.mm", false)) return null; // 只针对微信

        int heightPixels = service.getResources().getDisplayMetrics().heightPixels;
        // The top area is a center at or above 22% of the height, 528 on a 2400-pixel screen.
        int topLimit = (int) (heightPixels * 0.22);

        List<ScreenElement> candidates = collectCandidates(service, 120);

        List<Pair> scored = new ArrayList<>();
        for (ScreenElement ele : candidates) {
            if (ele.centerY <= topLimit && (ele.isClickable || ele.isEditable)) {
                int score = 0;
                if (StringsKt.contains(ele.text, "搜索", false)) score += 30;
                if (StringsKt.contains(ele.className, "EditText", true)) score += 12;
                if (ele.isEditable) score += 6;
                // Examples: an editable EditText reading "搜索" scores 30 + 12 + 6 = 48, and a
                // clickable non-editable "搜索" label scores 30 + 8 = 38.
                if (ele.isClickable && !ele.isEditable) score += 8;
                scored.add(new Pair(ele, score));
            }
        }
        Pair best = null;
        int bestScore = 0;
        for (Pair item : scored) {
            int score = ((Number) item.getSecond()).intValue();
            // Only a strictly higher score replaces, so ties keep the earlier candidate.
            if (score > 0 && (best == null || bestScore < score)) {
                best = item;
                bestScore = score;
            }
        }
        return best != null ? (ScreenElement) best.getFirst() : null;
    }

    /**
     * 判断节点树中是否有可编辑框已包含不属于评论占位提示的文字。
     */
    public static boolean hasInputPlaceholder(AccessibilityNodeInfo root) {
        // An invisible or disabled node returns false without visiting its children.
        if (root.isVisibleToUser() && root.isEnabled()) {
            CharSequence className = root.getClassName();
            String classNameText = className != null ? className.toString() : null;
            if (classNameText == null) {
                classNameText = "";
            }
            String klass = classNameText;
            // Input nodes are editable or have "EditText" in the class name; only getText is read
            // here, not the hint.
            if (root.isEditable() || StringsKt.contains(klass, "EditText", true)) {
                CharSequence txt = root.getText();
                String trimmedText = txt != null ? txt.toString() : null;
                if (trimmedText != null) {
                    trimmedText = StringsKt.trim((CharSequence) trimmedText).toString();
                }
                String textOrEmpty = trimmedText;
                if (textOrEmpty == null) {
                    textOrEmpty = "";
                }
                String input = textOrEmpty;
                // Empty text is not input. Non-empty text counts as typed input unless it contains
                // one of chatKeywords, ignoring case: "说点什么..." is a placeholder, while "好看"
                // returns true.
                if (input.length() > 0) {
                    List<String> hints = chatKeywords;
                    // 文字不含任何占位提示即视为已有输入
                    boolean matchesHint = false;
                    for (String hint : hints) {
                        if (StringsKt.contains(input, hint, true)) {
                            matchesHint = true;
                            break;
                        }
                    }
                    if (!matchesHint) {
                        return true;
                    }
                }
            }
            // Any descendant with such text makes the whole result true, and the walk stops at the
            // first one.
            int cc = root.getChildCount();
            for (int i = 0; i < cc; i++) {
                AccessibilityNodeInfo child = root.getChild(i);
                if (child != null && hasInputPlaceholder(child)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 判定当前界面是否为系统的应用选择（Chooser）或权限等系统对话框。
     *
     * @param service 当前无障碍服务
     */
    public static boolean isChooserDialog(AccessibilityService service) {
        String pkg = getActivePackageName(service);
        // An exact match against the ignored packages returns before any tree walk.
        if (ignoredPackages.contains(pkg)) return true;

        // 拼接可见名称
        List<ScreenElement> candidates = collectCandidates(service, 100);
        // A limit of -1 joins every element text with spaces, without truncation.
        String titles = CollectionsKt.joinToString(candidates, " ", "", "", -1, "...", (Function1<ScreenElement, CharSequence>) it -> it.text);
        // 常见的 chooser 文案
        List<String> hints = CollectionsKt.listOf(new String[]{"打开方式", "选择要使用的应用", "选择应用", "选择要打开的应用", "Choose an app", "Open with", "仅此一次", "始终", "每次选择", "始终打开"});
        // Each chooser phrase is tested as a case-insensitive substring of the joined text.
        if (!hints.isEmpty()) {
            for (String hint : hints) {
                if (StringsKt.contains(titles, hint, true)) return true;
            }
        }

        // 兜底：同一短标签出现多次且含“微信”/WeChat 时视为 chooser
        ArrayList<String> labels = new ArrayList<>();
        for (ScreenElement it : candidates) {
            labels.add(StringsKt.trim((CharSequence) it.text).toString());
        }
        ArrayList<String> shortLabels = new ArrayList<>();
        for (String label : labels) {
            int length = label.length();
            // Labels are trimmed and kept only when they are 2 to 12 characters long.
            if (2 <= length && length < 13) {
                shortLabels.add(label);
            }
        }
        // Groups identical labels in first-seen order. Because collectCandidates already merged
        // equal text at the same center, a label seen twice means two elements with that text at
        // different centers.
        LinkedHashMap<String, List<String>> byLabel = new LinkedHashMap<>();
        for (String label : shortLabels) {
            List<String> group = byLabel.get(label);
            if (group == null) {
                group = new ArrayList<>();
                byLabel.put(label, group);
            }
            group.add(label);
        }
        for (Map.Entry<String, List<String>> entry : byLabel.entrySet()) {
            String key = entry.getKey();
            // Example: two entries reading "微信" form a group of size 2 and give true; "WeChat" is
            // matched ignoring case, and "微信" case-sensitively.
            if (entry.getValue().size() >= 2 && (StringsKt.contains(key, "微信", false) || StringsKt.contains(key, "WeChat", true))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断传入文本是否像视频“标题”。
     */
    public static boolean looksLikeVideoTitle(String text) {
        // The length test uses the untrimmed text, so surrounding spaces count toward the 8
        // characters; the tab check below uses the trimmed text.
        if (StringsKt.isBlank(text) || text.length() < 8) return false;
        String t = StringsKt.trim((CharSequence) text).toString();
        if (tabNames.contains(t)) return false;
        if (text.equals("返回") || text.equals("搜索")) return false;
        // 以“视频”结尾或含“视频,”直接视为标题
        if (StringsKt.endsWith(text, "视频", false) || StringsKt.contains(text, "视频,", false)) {
            return true;
        }
        // 含“观看”时还需带有弹幕/时长信息或时间格式
        if (!StringsKt.contains(text, "观看", false)) return false;
        // With "观看" present, either "弹幕" or "时长" is enough; otherwise a duration such as "03:21"
        // must appear.
        if (StringsKt.contains(text, "弹幕", false) || StringsKt.contains(text, "时长", false)) return true;
        // The pattern needs one or more digits, a colon and two digits, so both "12:34" and
        // "1:05:30" match.
        return Pattern.compile("\\d+:\\d{2}").matcher(text).find();
    }

    /**
     * 简单判定当前页面是否是 Bilibili 视频详情页。
     * 以包名 + 特征文本节点组合判定。
     */
    public static boolean isBiliVideoPage(AccessibilityService service) {
        String pkg = getActivePackageName(service);
        // Exact equality, so only that package name qualifies.
        if (!pkg.equals("tv.danmaku.bili")) return false;
        // Each hint runs its own findNodeByKeyword, a case-insensitive substring search, and the
        // first hit returns true.
        List<String> hints = CollectionsKt.listOf(new String[]{"投币", "简介", "选集", "UP主", "播放量", "发条友善", "点赞"});
        if (!hints.isEmpty()) {
            for (String hint : hints) {
                if (findNodeByKeyword(service, hint, true) != null) {
                    return true;
                }
            }
        }
        return false;
    }
}
