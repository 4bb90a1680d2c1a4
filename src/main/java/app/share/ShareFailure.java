/*
 * Carries the text of a failed share as a ShareResult, with equality based on that text.
 */
package app.share;

public final class ShareFailure extends ShareResult {

    public final String message;
    public ShareFailure(String message) {
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShareFailure)) {
            return false;
        }
        ShareFailure failure = (ShareFailure) other;
        // Equality and hash depend only on the message, so two failures with the same text compare
        // equal.
        return message.equals(failure.message);
    }

    @Override
    public final int hashCode() {
        return message.hashCode();
    }

    @Override
    public final String toString() {
        return "Failed(message=" + message + ')';
    }
}
