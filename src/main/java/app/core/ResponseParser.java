/*
 * Turns a free-text reply that should hold a JSON object into a RecognizeImageResult. It first
 * cuts the JSON out of a fenced code block or the outermost brace pair, then reads mode, content,
 * reply and an actions array with Gson. An "actions" result comes only when mode is "actions" and
 * at least one action with a non-blank type survives. Every other path, parse errors included,
 * gives a "describe" result whose text falls back from content to reply to the trimmed raw input.
 */
package app.core;

import ai.local.RecognizeImageAction;
import ai.local.RecognizeImageResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class ResponseParser {
    public static RecognizeImageResult parseResponse(String raw) {
        String candidate = StringsKt.trim((CharSequence) raw).toString();
        // Finds the first triple-backtick block, with an optional json tag in any letter case, and
        // captures lazily up to the next fence.
        Pattern codeBlockPattern = Pattern.compile("```(?:json)?\\s*([\\s\\S]*?)```", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        Matcher matcher = codeBlockPattern.matcher(candidate);
        // Prefer the body of a fenced code block, else fall back to the outermost braces.
        String s = matcher.find() ? matcher.group(1) : null;
        // An empty fenced block still wins here: it leaves candidate blank and leads to the
        // raw-text result below.
        String s2 = s != null ? StringsKt.trim((CharSequence) s).toString() : null;
        if (s2 != null) {
            candidate = s2;
        } else {
            // Without a fence, text like Sure: {"mode":"describe"} thanks is cut to the braces; if
            // no '{' comes before the last '}', candidate stays the whole trimmed text.
            int firstBrace = candidate.indexOf('{');
            int lastBrace = candidate.lastIndexOf('}');
            if (firstBrace >= 0 && lastBrace > firstBrace) {
                candidate = candidate.substring(firstBrace, lastBrace + 1);
            }
        }
        if (StringsKt.isBlank(candidate)) {
            // With nothing to parse, the trimmed raw text is used as both the shown text and the
            // reply.
            return new RecognizeImageResult("describe", StringsKt.trim((CharSequence) raw).toString(), null, StringsKt.trim((CharSequence) raw).toString(), 4);
        }
        try {
            // Malformed JSON throws, and so does getAsJsonObject when the text parses to an array
            // or a primitive; both land in the final catch.
            JsonObject json = JsonParser.parseString(candidate).getAsJsonObject();
            JsonElement modeElement = json.get("mode");
            // getAsString throws for an object, an array or an explicit JSON null, so "mode": null
            // also sends the whole parse to the fallback.
            String mode = modeElement != null ? modeElement.getAsString() : null;
            if (mode != null) {
                // Lowercasing with Locale.ROOT and trimming lets " Actions " match "actions" in
                // the final check.
                String lowerMode = mode.toLowerCase(Locale.ROOT);
                mode = StringsKt.trim((CharSequence) lowerMode).toString();
            }
            if (mode == null) {
                mode = "describe";
            }
            JsonElement contentElement = json.get("content");
            String content = contentElement != null ? contentElement.getAsString() : null;
            if (content != null) {
                content = StringsKt.trim((CharSequence) content).toString();
            }
            if (content == null) {
                content = "";
            }
            JsonElement replyElement = json.get("reply");
            String reply = replyElement != null ? replyElement.getAsString() : null;
            if (reply != null) {
                reply = StringsKt.trim((CharSequence) reply).toString();
            }
            if (reply == null) {
                reply = "";
            }
            // getAsJsonArray casts, so an "actions" value that isn't an array throws and sends the
            // whole parse to the fallback.
            JsonArray actionsArray = json.getAsJsonArray("actions");

            List<RecognizeImageAction> nonBlankType;
            if (actionsArray != null) {
                List<RecognizeImageAction> destination = new ArrayList<>();
                for (JsonElement element : actionsArray) {
                    Object outcome;
                    // Each element is parsed on its own: a non-object element or a coordinate that
                    // can't be read as an int makes only that action fail, and it is dropped
                    // instead of ending the parse.
                    try {
                        JsonObject actionJson = element.getAsJsonObject();
                        JsonElement typeElement = actionJson.get("type");
                        String type = typeElement != null ? typeElement.getAsString() : null;
                        if (type != null) {
                            type = StringsKt.trim((CharSequence) type.toLowerCase(Locale.ROOT)).toString();
                        }
                        JsonElement xElement = actionJson.get("x");
                        // Missing coordinate and duration fields default to 0.
                        int x = xElement != null ? xElement.getAsInt() : 0;
                        JsonElement yElement = actionJson.get("y");
                        int y = yElement != null ? yElement.getAsInt() : 0;
                        JsonElement x1Element = actionJson.get("x1");
                        int x1 = x1Element != null ? x1Element.getAsInt() : 0;
                        JsonElement y1Element = actionJson.get("y1");
                        int y1 = y1Element != null ? y1Element.getAsInt() : 0;
                        JsonElement x2Element = actionJson.get("x2");
                        int x2 = x2Element != null ? x2Element.getAsInt() : 0;
                        JsonElement y2Element = actionJson.get("y2");
                        int y2 = y2Element != null ? y2Element.getAsInt() : 0;
                        JsonElement durationElement = actionJson.get("duration");
                        int duration = durationElement != null ? durationElement.getAsInt() : 0;
                        // A missing type becomes "", which the blank check below then drops.
                        outcome = new RecognizeImageAction(type == null ? "" : type, x, y, x1, y1, x2, y2, duration);
                    } catch (Throwable th) {
                        outcome = ResultKt.createFailure(th);
                    }
                    if (outcome instanceof Result.Failure) {
                        outcome = null;
                    }

                    RecognizeImageAction it = (RecognizeImageAction) outcome;
                    // Actions with a blank type are filtered out, so an element holding only
                    // {"x":5} adds nothing.
                    if (it == null || StringsKt.isBlank(it.type)) {
                        it = null;
                    }
                    if (it != null) {
                        destination.add(it);
                    }
                }
                nonBlankType = destination;
            } else {
                nonBlankType = null;
            }
            // A missing actions array is treated like an empty one.
            List<RecognizeImageAction> actions = nonBlankType != null ? nonBlankType : CollectionsKt.<RecognizeImageAction>emptyList();
            // Example: {"mode":"actions","actions":[],"content":"hi"} has no usable actions, so it
            // gives describe with text "hi". The parsed reply goes into every result built here,
            // even when it is empty.
            return (!mode.equals("actions") || actions.isEmpty())
                    ? (!StringsKt.isBlank(content)
                    ? new RecognizeImageResult("describe", content, null, reply, 4)
                    : (!StringsKt.isBlank(reply)
                    ? new RecognizeImageResult("describe", reply, null, reply, 4)
                    : new RecognizeImageResult("describe", StringsKt.trim((CharSequence) raw).toString(), null, reply, 4)))
                    : new RecognizeImageResult("actions", null, actions, reply, 2);
        } catch (Exception e) {
            // Any Exception from the reads above, not only from parsing, gives the same result as
            // blank input.
            return new RecognizeImageResult("describe", StringsKt.trim((CharSequence) raw).toString(), null, StringsKt.trim((CharSequence) raw).toString(), 4);
        }
    }
}
