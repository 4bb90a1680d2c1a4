/*
 * Reports whether a ResultHolder is empty, meaning its getValue() returns null.
 */
package app.core;

import app.automation.ResultHolder;
import kotlin.jvm.internal.Intrinsics;

public abstract class ResultUtils {
    public static final boolean isEmptyResult(ResultHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "<this>");
        return holder.getValue() == null;
    }
}
