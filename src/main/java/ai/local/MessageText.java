/*
 * Reduces a LiteRTLM Message to one trimmed string: its text parts joined by newlines, or the
 * trimmed string form of the whole message when those parts give nothing.
 */
package ai.local;

import com.google.ai.edge.litertlm.Content;
import com.google.ai.edge.litertlm.Message;

import java.util.ArrayList;

import kotlin.text.StringsKt;

/** Joins the text contents of a LiteRTLM {@link Message}, falling back to its string form. */
public abstract class MessageText {

    public static final String extractText(Message message) {
        Iterable<Content> contents = (Iterable<Content>) message.getContents().getContents();
        ArrayList<String> texts = new ArrayList<>();
        for (Content content : contents) {
            String obj = null;
            if (content instanceof Content.Text) {
                obj = ((Content.Text) content).getText();
            }
            if (obj != null) {
                texts.add(obj);
            }
        }
        String text = StringsKt.trim((CharSequence) String.join("\n", texts)).toString();
        // Whitespace-only parts trim away, e.g. " " and "" join to " \n", which trims to empty and
        // selects the fallback.
        if (text.length() > 0) {
            return text;
        }
        return StringsKt.trim((CharSequence) message.toString()).toString();
    }
}
