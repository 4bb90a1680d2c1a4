package app.core;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class StringFormatter {
    /**
     * Never throws on a bad argument, and overwrites objArr in place with the strings. Example:
     * ("a %s b %s", 1) gives "a 1 b %s"; ("x", 1, 2) gives "x [1, 2]".
     */
    public static String lenientFormat(String str, Object... objArr) {
        String string;
        for (int i = 0; i < objArr.length; i++) {
            Object obj = objArr[i];
            if (obj == null) {
                string = "null";
            } else {
                try {
                    string = obj.toString();
                } catch (Exception e) {
                    // Built from the identity hash so the failing toString is not called again.
                    String str2 = obj.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(obj));
                    Level level = Level.WARNING;
                    Logger.getLogger("com.google.common.base.Strings").logp(level, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(str2), e);
                    string = "<" + str2 + " threw " + e.getClass().getName() + ">";
                }
            }
            objArr[i] = string;
        }
        // Reserves 16 chars per argument plus the template length.
        StringBuilder sb = new StringBuilder((objArr.length * 16) + str.length());
        int i2 = 0;
        int i3 = 0;
        int index;
        while (i2 < objArr.length && (index = str.indexOf("%s", i3)) != -1) {
            sb.append(str, i3, index);
            sb.append(objArr[i2]);
            i2++;
            i3 = index + 2;
        }
        sb.append(str, i3, str.length());
        // Arguments without a placeholder are appended in brackets.
        if (i2 < objArr.length) {
            sb.append(" [");
            sb.append(objArr[i2]);
            for (int i4 = i2 + 1; i4 < objArr.length; i4++) {
                sb.append(", ");
                sb.append(objArr[i4]);
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
