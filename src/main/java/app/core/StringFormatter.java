/*
 * Fills each "%s" in a template, in order, with an argument's text, and tolerates failing toString
 * calls and too many or too few arguments.
 */
package app.core;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class StringFormatter {
    /**
     * Never throws on a bad argument, and overwrites args in place with the strings. Example:
     * ("a %s b %s", 1) gives "a 1 b %s"; ("x", 1, 2) gives "x [1, 2]".
     */
    public static String lenientFormat(String template, Object... args) {
        String argText;
        // A first pass turns every argument into text: null becomes "null", and a toString that
        // throws is logged at WARNING and replaced by "<Class@hexIdentityHash threw
        // ExceptionClass>".
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                argText = "null";
            } else {
                try {
                    argText = arg.toString();
                } catch (Exception e) {
                    String objectToString = arg.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(arg));
                    Level level = Level.WARNING;
                    Logger.getLogger("com.google.common.base.Strings").logp(level, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(objectToString), e);
                    argText = "<" + objectToString + " threw " + e.getClass().getName() + ">";
                }
            }
            args[i] = argText;
        }
        // The capacity guesses 16 characters per argument plus the template's length.
        StringBuilder sb = new StringBuilder((args.length * 16) + template.length());
        int argIndex = 0;
        int templateStart = 0;
        int index;
        // Stops when either placeholders or arguments run out, and any unmatched "%s" stays
        // literal. Only "%s" is recognized, so other % sequences pass through unchanged.
        while (argIndex < args.length && (index = template.indexOf("%s", templateStart)) != -1) {
            sb.append(template, templateStart, index);
            sb.append(args[argIndex]);
            argIndex++;
            // Skips both characters of the placeholder.
            templateStart = index + 2;
        }
        // Copies the text after the last filled placeholder; the template must be non-null.
        sb.append(template, templateStart, template.length());
        // Arguments without a placeholder are appended in brackets.
        if (argIndex < args.length) {
            sb.append(" [");
            sb.append(args[argIndex]);
            for (int extraIndex = argIndex + 1; extraIndex < args.length; extraIndex++) {
                sb.append(", ");
                sb.append(args[extraIndex]);
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
