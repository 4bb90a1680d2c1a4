/*
 * Turns free-form model output into AutomationStep lists and a chat reply. extractJson and
 * closeTruncatedSteps reshape raw text (markdown fences, surrounding prose, a steps array cut off
 * mid-stream) into a JSON object string. parseSteps reads such a string with Gson and maps each
 * step through toStep, while parseActions finds the same type names by regex and needs no valid
 * JSON. All members are static, and the one shared state is the Gson instance.
 */
package ai.local;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import app.agent.AutomationStep;
import app.agent.BackAction;
import app.agent.ClickNthItem;
import app.agent.ClickText;
import app.agent.FocusCommentInput;
import app.agent.InputText;
import app.agent.InputToField;
import app.agent.InstructionParser;
import app.agent.ObserveScreen;
import app.agent.OpenApp;
import app.agent.OpenComment;
import app.agent.PostCommentAction;
import app.agent.PressHomeStep;
import app.agent.SearchInAppStep;
import app.agent.SendCommentStep;
import app.agent.SwipeDirection;
import app.agent.SwipeStep;
import app.agent.WaitStep;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.brinonia.clickpro.smart.gemma.GemmaPlanJson;
import com.brinonia.clickpro.smart.gemma.GemmaStepJson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


/**
 * Parsing helpers that turn raw model output (loose JSON, markdown
 * fences, partially truncated streams) into plan steps and
 * extract the chat reply.
 */
public abstract class PlanParser {

    public static final Gson gson = new Gson();

    /**
     * Prefers the first fenced block, tagged json or not, over any braces; otherwise cuts from the
     * first { to the last }. Example: 'Sure: {"steps":[]} ok' becomes '{"steps":[]}'.
     */
    public static String extractJson(String raw) {
        String text = StringsKt.trim((CharSequence) raw).toString();

        // The lazy group stops at the first closing fence, so only the first of several fenced
        // blocks is used; an unclosed fence does not match and the brace search runs.
        Matcher matcher = Pattern.compile("```(?:json)?\\s*([\\s\\S]*?)```").matcher(text);
        if (matcher.find()) {
            return StringsKt.trim((CharSequence) matcher.group(1)).toString();
        }

        int start = text.indexOf('{');
        int end = text.lastIndexOf('}');
        if (start >= 0 && end > start) {
            text = text.substring(start, end + 1);
        }
        return text;
    }

    /**
     * Appends closing brackets to a steps array cut off mid-stream, deciding only by whether a ]
     * occurs anywhere in the text. Empty text, and text without a quoted steps key, are returned
     * trimmed and otherwise unchanged.
     */
    public static String closeTruncatedSteps(String json) {
        String trimmed = StringsKt.trim((CharSequence) json).toString();
        if (trimmed.length() == 0) {
            return trimmed;
        }
        if (!StringsKt.contains(trimmed, "\"steps\"", false)) {
            return trimmed;
        }
        // Example: '{"steps":[{"type":"back"}' has no ] and gains ']}'; '{"steps":[]' has one but
        // no final } and gains '}'; text already ending in } is left as is.
        if (StringsKt.contains(trimmed, "]", false)) {
            return trimmed.endsWith("}") ? trimmed : trimmed + "}";
        }
        return trimmed + "]}";
    }

    /**
     * Returns the trimmed reply, or null for blank input, a non-object, a missing or JSON-null
     * reply, or one that trims to empty; parse and conversion errors are caught and also give
     * null.
     */
    public static String extractReply(String json) {
        if (StringsKt.isBlank(json)) {
            return null;
        }
        try {
            JsonElement reply = JsonParser.parseString(json).getAsJsonObject().get("reply");
            if (reply == null || reply.isJsonNull()) {
                return null;
            }
            String asString = reply.getAsString();
            if (asString == null) {
                return null;
            }
            String value = StringsKt.trim((CharSequence) asString).toString();
            return value.length() > 0 ? value : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the first "key": "value" pair by regex, so broken JSON still works. The value runs to
     * the next double quote and is trimmed; example: '"text" : " hi "' yields "hi", and no match
     * gives null.
     */
    public static final String extractQuotedField(String json, String key) {
        Matcher fm = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        String value = fm.find() ? fm.group(1) : null;
        return value == null ? null : StringsKt.trim((CharSequence) value).toString();
    }

    /**
     * Walks the steps array element by element, so a step that cannot be read or mapped is dropped
     * while the rest survive. If the text is not an object with an array under steps, the whole
     * text is bound to GemmaPlanJson instead; blank input or a missing steps key give an empty
     * list.
     */
    public static List<AutomationStep> parseSteps(String json) {
        List empty = CollectionsKt.emptyList();
        try {
            if (StringsKt.isBlank(json)) {
                return empty;
            }
            // getAsJsonObject throws for arrays and primitives, and getAsJsonArray throws when
            // steps holds another kind of value; both reach the catch below and take the fallback.
            JsonArray stepsElement = JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("steps");
            if (stepsElement == null) {
                return empty;
            }
            List<AutomationStep> result = new ArrayList<>();
            for (JsonElement element : stepsElement) {
                // A step that fails to deserialize is skipped
                GemmaStepJson stepJson;
                try {
                    stepJson = PlanParser.gson.fromJson(element, GemmaStepJson.class);
                } catch (Throwable e) {
                    stepJson = null;
                }
                // A JSON null element deserializes to null, and toStep returns null for unknown
                // types or missing required fields; both are skipped by the check below.
                AutomationStep step = stepJson != null ? PlanParser.toStep(stepJson) : null;
                if (step != null) {
                    result.add(step);
                }
            }
            return result;
        } catch (Exception e) {
            // Here Gson binds every step at once, so a binding error reported as
            // JsonSyntaxException gives the empty list with no per-step skipping; steps that bind
            // but toStep cannot map are still dropped.
            try {
                Iterable iterable = (Iterable) PlanParser.gson.fromJson(json, GemmaPlanJson.class).getSteps();
                if (iterable == null) {
                    iterable = empty;
                }
                List<AutomationStep> result = new ArrayList<>();
                for (Object obj : iterable) {
                    GemmaStepJson stepJson = (GemmaStepJson) obj;
                    AutomationStep step = PlanParser.toStep(stepJson);
                    if (step != null) {
                        result.add(step);
                    }
                }
                return result;
            } catch (JsonSyntaxException syntaxException) {
                return empty;
            }
        }
    }

    /**
     * Regex-only extraction for output that is not valid JSON: each "type": "name" occurrence, in
     * text order, yields at most one step, with fields read between the nearest { before it and
     * the first } after it. A repeated type gives repeated steps.
     */
    public static ArrayList<AutomationStep> parseActions(String json) {
        ArrayList<AutomationStep> result = new ArrayList<>();

        // Step 1: find each "type" field
        Matcher typeMatch = Pattern.compile("\"type\"\\s*:\\s*\"(\\w+)\"").matcher(json);
        while (typeMatch.find()) {
            // The closing quote must follow the \w+ name at once, so unlike toStep " back" is not
            // matched; lowercasing lets "BACK" reach the back case.
            String type = typeMatch.group(1).toLowerCase(Locale.ROOT);

            // Step 2: find the enclosing { ... } block
            int objectStart = json.lastIndexOf('{',
                    typeMatch.start());
            if (objectStart < 0) objectStart = 0;
            // The block ends at the first } after the type, so fields may come before or after
            // type as long as they sit between those braces; example: in
            // '{"seconds":2,"type":"wait"}' seconds is still found.
            int objectEnd = json.indexOf('}',
                    typeMatch.end() - 1);
            // With no } after the type, as in truncated output, the block ends at the type's
            // closing quote, so only fields before type can be read.
            if (objectEnd < 0) objectEnd = typeMatch.end() - 1;
            objectEnd = Math.min(objectEnd + 1, json.length());

            String object = json.substring(objectStart, objectEnd);

            // Step 3: parse action by type
            AutomationStep action = null;
            switch (type) {
                case "open_comment":
                    action = new OpenComment();
                    break;
                case "send_comment":
                    action = new SendCommentStep();
                    break;
                case "focus_comment":
                    action = new FocusCommentInput();
                    break;
                case "input_text": {
                    String text = extractQuotedField(object, "text");
                    if (text != null && text.length() > 0) {
                        // Here InputText gets 6 and no hint, while toStep passes 4 and the model's
                        // fieldHint.
                        action = new InputText(text, 6, null);
                    }
                    break;
                }
                case "post_comment": {
                    String text = extractQuotedField(object, "text");
                    if (text != null && text.length() > 0) {
                        action = new PostCommentAction(text);
                    }
                    break;
                }
                case "click_text": {
                    String keyword = extractQuotedField(object, "keyword");
                    if (keyword != null && keyword.length() > 0) {
                        // A non-null result of InstructionParser.parseOrdinalStep replaces the
                        // plain ClickText, the same rule toStep applies.
                        AutomationStep ordinal = InstructionParser.parseOrdinalStep(keyword);
                        action = ordinal != null ? ordinal : new ClickText(keyword);
                    }
                    break;
                }
                case "click_nth": {
                    // index defaults to 1; \d+ never matches a minus sign, and a number too large
                    // for int makes toIntOrNull return null, so "index": 99999999999 also gives 1.
                    int index = 1;
                    Matcher idxMatcher = Pattern.compile("\"index\"\\s*:\\s*(\\d+)").matcher(object);
                    if (idxMatcher.find()) {
                        String idxStr = idxMatcher.group(1);
                        if (idxStr != null) {
                            Integer parsed = StringsKt.toIntOrNull(idxStr);
                            if (parsed != null) index = parsed;
                        }
                    }
                    action = new ClickNthItem(index, 6, null);
                    break;
                }
                case "swipe_up":
                    action = new SwipeStep(SwipeDirection.UP);
                    break;
                case "swipe_down":
                    action = new SwipeStep(SwipeDirection.DOWN);
                    break;
                case "swipe_left":
                    action = new SwipeStep(SwipeDirection.LEFT);
                    break;
                case "swipe_right":
                    action = new SwipeStep(SwipeDirection.RIGHT);
                    break;
                case "wait": {
                    // seconds defaults to 1.0; "seconds": 1.5 gives 1500 ms, while a quoted "2"
                    // does not match and keeps 1000 ms.
                    double seconds = 1.0;
                    Matcher secMatcher = Pattern.compile("\"seconds\"\\s*:\\s*(\\d+(?:\\.\\d+)?)").matcher(object);
                    if (secMatcher.find()) {
                        String secStr = secMatcher.group(1);
                        if (secStr != null) {
                            Double parsed = StringsKt.toDoubleOrNull(secStr);
                            if (parsed != null) seconds = parsed;
                        }
                    }
                    action = new WaitStep((long) (seconds * 1_000));
                    break;
                }
                case "back":
                    action = new BackAction();
                    break;
                case "home":
                    action = new PressHomeStep();
                    break;
                case "open_app": {
                    String appName = extractQuotedField(object, "appName");
                    if (appName != null && appName.length() > 0) {
                        action = new OpenApp(appName);
                    }
                    break;
                }
                case "input_to_field": {
                    String text = extractQuotedField(object, "text");
                    if (text != null && text.length() > 0) {
                        List keywords = null;
                        // Each quoted string inside the first [...] after fieldKeywords becomes
                        // one keyword; "" entries are skipped but blank ones are kept, and with no
                        // array the list is empty.
                        Matcher kwMatcher = Pattern.compile("\"fieldKeywords\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(object);
                        if (kwMatcher.find()) {
                            String kwStr = kwMatcher.group(1);
                            if (kwStr != null) {
                                Matcher quotedMatcher = Pattern.compile("\"([^\"]+)\"").matcher(kwStr);
                                List<String> found = new ArrayList<>();
                                while (quotedMatcher.find()) found.add(quotedMatcher.group(1));
                                keywords = found;
                            }
                        }
                        if (keywords == null) keywords = CollectionsKt.emptyList();
                        action = new InputToField(text, keywords);
                    }
                    break;
                }
                case "search_in_app": {
                    String query = extractQuotedField(object, "query");
                    if (query != null && query.length() > 0) {
                        action = new SearchInAppStep(query);
                    }
                    break;
                }
                case "observe_screen":
                    // ObserveScreen always gets 0 and 3 here; any settleMs or seconds in the block
                    // is not read, unlike in toStep.
                    action = new ObserveScreen(0L, 3);
                    break;
                default:
                    break;
            }

            // Matching resumes after this type value, so the next step is searched from there even
            // when this one produced nothing.
            if (action != null) {
                result.add(action);
            }
        }
        return result;
    }

    /**
     * Maps one deserialized step by its trimmed, lowercased type, returning null for a missing or
     * unknown type or a missing or blank required string. Strings are trimmed, some types fall
     * back to a second field, and click_nth, wait and observe_screen fill in default numbers.
     */
    public static AutomationStep toStep(GemmaStepJson obj) {
        String type = obj.getType();
        String key = null;
        if (type != null) {
            String lower = type.toLowerCase(Locale.ROOT);
            key = StringsKt.trim((CharSequence) lower).toString();
        }
        if (key == null) {
            return null;
        }
        switch (key) {
            case "click_text": {
                String keyword = obj.getKeyword();
                if (keyword == null || StringsKt.isBlank((CharSequence) keyword)) {
                    keyword = null;
                }
                if (keyword != null) {
                    // The trimmed keyword is tried as an ordinal instruction first and becomes a
                    // plain ClickText only when parseOrdinalStep returns null.
                    AutomationStep parsed = InstructionParser.parseOrdinalStep(StringsKt.trim((CharSequence) keyword).toString());
                    if (parsed != null) return parsed;
                    return new ClickText(StringsKt.trim((CharSequence) keyword).toString());
                }
                return null;
            }
            case "input_text": {
                String text = obj.getText();
                if (text != null && StringsKt.isBlank((CharSequence) text)) text = null;
                if (text == null) return null;
                String trimmedText = StringsKt.trim((CharSequence) text).toString();
                String hint = obj.getFieldHint();
                // A blank fieldHint is turned into null, so InputText gets either a non-empty
                // trimmed hint or null.
                String trimmedHint = hint == null ? null : StringsKt.trim((CharSequence) hint).toString();
                if (trimmedHint != null && trimmedHint.length() <= 0) trimmedHint = null;
                return new InputText(trimmedText, 4, trimmedHint);
            }
            case "post_comment": {
                String text = obj.getText();
                if (text != null && !StringsKt.isBlank((CharSequence) text)) {
                    return new PostCommentAction(StringsKt.trim((CharSequence) text).toString());
                }
                String qq = obj.getQuery();
                if (qq != null && !StringsKt.isBlank((CharSequence) qq)) {
                    return new PostCommentAction(StringsKt.trim((CharSequence) qq).toString());
                }
                return null;
            }
            case "open_comment":
                return new OpenComment();
            case "send_comment":
                return new SendCommentStep();
            case "focus_comment":
                return new FocusCommentInput();
            case "swipe_up":
                return new SwipeStep(SwipeDirection.UP);
            case "swipe_down":
                return new SwipeStep(SwipeDirection.DOWN);
            case "swipe_left":
                return new SwipeStep(SwipeDirection.LEFT);
            case "swipe_right":
                return new SwipeStep(SwipeDirection.RIGHT);
            case "click_nth": {
                Integer idx = obj.getIndex();
                int index = idx != null ? idx : 1;
                String label = obj.getItemLabel();
                // A missing or blank itemLabel becomes the fixed default label; a present one is
                // passed trimmed.
                if (label != null) {
                    label = StringsKt.trim((CharSequence) label).toString();
                    String trimmedLabel = label.length() > 0 ? label : null;
                    if (trimmedLabel == null) label = "内容";
                } else {
                    label = "内容";
                }
                return new ClickNthItem(index, 4, label);
            }
            case "wait": {
                Double seconds = obj.getSeconds();
                // Missing seconds means 1.0; the cast truncates, e.g. 2.75 gives 2750 ms and
                // 0.0004 gives 0.
                double waited = seconds != null ? seconds : 1.0;
                return new WaitStep((long) (waited * 1_000));
            }
            case "back":
                return new BackAction();
            case "home":
                return new PressHomeStep();
            case "open_app": {
                String appName = obj.getAppName();
                if (appName != null && !StringsKt.isBlank(appName)) {
                    String trimmed = StringsKt.trim((CharSequence) appName).toString();
                    return new OpenApp(trimmed);
                }
                return null;
            }
            case "search_in_app": {
                // query is preferred and text is the fallback, the reverse order of post_comment.
                String query = obj.getQuery();
                if (query == null || StringsKt.isBlank((CharSequence) query)) query = null;
                if (query != null) {
                    return new SearchInAppStep(StringsKt.trim((CharSequence) query).toString());
                }
                String text = obj.getText();
                if (text == null || StringsKt.isBlank((CharSequence) text)) text = null;
                if (text != null) {
                    return new SearchInAppStep(StringsKt.trim((CharSequence) text).toString());
                }
                return null;
            }
            case "input_to_field": {
                String text = obj.getText();
                if (text == null || StringsKt.isBlank((CharSequence) text)) text = null;
                if (text == null) return null;
                String trimmedText = StringsKt.trim((CharSequence) text).toString();
                Iterable<String> fieldKeywords = obj.getFieldKeywords();
                List keywords;
                // A present fieldKeywords list, even an empty one, is used with blank entries
                // dropped; only when it is absent does a non-null fieldHint, blank or not, become
                // a one-element list.
                if (fieldKeywords != null) {
                    List<String> dest = new ArrayList<>();
                    for (String keyword : fieldKeywords) {
                        if (!StringsKt.isBlank((CharSequence) keyword)) dest.add(keyword);
                    }
                    keywords = dest;
                } else {
                    String hint = obj.getFieldHint();
                    keywords = hint != null ? CollectionsKt.listOf(hint) : null;
                    if (keywords == null) keywords = CollectionsKt.emptyList();
                }
                return new InputToField(trimmedText, keywords);
            }
            case "observe_screen": {
                // settleMs wins when present; otherwise seconds is converted to milliseconds, e.g.
                // 0.5 gives 500, and with neither the first argument is 1200.
                Long settle = obj.getSettleMs();
                if (settle != null) return new ObserveScreen(settle, 2);
                Double seconds = obj.getSeconds();
                Long ms = seconds != null ? (long) (seconds * 1_000) : null;
                return new ObserveScreen(ms != null ? ms : 1_200L, 2);
            }
            default:
                return null;
        }
    }
}
