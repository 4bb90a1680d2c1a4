/*
 * Pairs a recognized text with the OcrEngine that produced it as a value, so equal text from two
 * engines stays two distinct candidates.
 */
package app.autoclick;

import kotlin.jvm.internal.Intrinsics;

public final class TaggedCandidate {
    public final String text;
    public final OcrEngine engine;

    public TaggedCandidate(String text, OcrEngine ocrEngine) {
        this.text = text;
        this.engine = ocrEngine;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TaggedCandidate)) {
            return false;
        }
        TaggedCandidate taggedCandidate = (TaggedCandidate) obj;
        return Intrinsics.areEqual(this.text, taggedCandidate.text) && this.engine == taggedCandidate.engine;
    }

    public final int hashCode() {
        // Both fields are hashed without null checks, so text and engine must be non-null for
        // hashCode. The text's hash is multiplied by 31 and the engine's hash is added.
        return this.engine.hashCode() + (this.text.hashCode() * 31);
    }

    public final String toString() {
        return "TaggedCandidate(text=" + this.text + ", engine=" + this.engine + ")";
    }
}
