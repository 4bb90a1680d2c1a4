/*
 * Immutable value holding a mode string, content text, a list of actions and a reply string, with
 * value equality, hashing and text. Its constructor takes a bit mask that replaces content and
 * actions with defaults.
 */
package ai.local;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RecognizeImageResult {
    public final String mode;
    public final String content;
    public final List actions;
    public final String reply;

    // Mask bit 2 defaults content to "", bit 4 defaults actions to an empty list.
    public RecognizeImageResult(String mode, String content, List actions, String reply, int mask) {
        // Defaulting happens before the null check, so with bit 2 set a null content is accepted.
        // Mask 6 yields empty content and an empty list whatever was passed, while mask 0 keeps
        // both arguments.
        if ((mask & 2) != 0) {
            content = "";
        }
        List actionList = (mask & 4) != 0 ? CollectionsKt.emptyList() : actions;
        Intrinsics.checkNotNullParameter(content, "content");
        // Only content and reply are checked for null; mode and actions are stored as given.
        Intrinsics.checkNotNullParameter(reply, "reply");
        this.mode = mode;
        this.content = content;
        this.actions = actionList;
        this.reply = reply;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecognizeImageResult)) {
            return false;
        }
        RecognizeImageResult other = (RecognizeImageResult) obj;
        // actions is compared with the list's own equals, so results whose lists hold equal
        // elements in the same order are equal.
        return Intrinsics.areEqual(this.mode, other.mode) && Intrinsics.areEqual(this.content, other.content) && Intrinsics.areEqual(this.actions, other.actions) && Intrinsics.areEqual(this.reply, other.reply);
    }

    @Override
    public final int hashCode() {
        // The hash is ((mode·31 + content)·31 + actions)·31 + reply, in the same field order that
        // equals uses.
        int contentHash = (this.mode.hashCode() * 31 + this.content.hashCode()) * 31;
        int actionsHash = (this.actions.hashCode() + contentHash) * 31;
        return this.reply.hashCode() + actionsHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RecognizeImageResult(mode=");
        sb.append(this.mode);
        sb.append(", content=");
        sb.append(this.content);
        sb.append(", actions=");
        sb.append(this.actions);
        sb.append(", reply=");
        return sb.append(this.reply).append(')').toString();
    }
}
