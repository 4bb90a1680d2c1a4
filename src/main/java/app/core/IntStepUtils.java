/*
 * Finds the last value reached when stepping from start toward end by step, so that a stepped
 * integer range can be bounded.
 */
package app.core;

public abstract class IntStepUtils {
    public static final int alignToStep(int start, int end, int step) {
        if (step <= 0) {
            if (step < 0) {
                if (start > end) {
                    int absStep = -step;
                    int start2 = start % absStep;
                    if (start2 < 0) start2 += absStep;
                    int end2 = end % absStep;
                    if (end2 < 0) end2 += absStep;
                    int diff = (start2 - end2) % absStep;
                    if (diff < 0) diff += absStep;
                    // Negative steps mirror the positive case: start 10, end 1, step -3 gives
                    // remainders 1 and 1, a gap of 0, and a result of 1.
                    return end + diff;
                }
                return end;
            }
            throw new IllegalArgumentException("Step is zero.");
        }
        if (start < end) {
            int end3 = end % step;
            if (end3 < 0) end3 += step;
            int start3 = start % step;
            if (start3 < 0) start3 += step;
            // Remainders are shifted into 0..step-1 before subtracting so that negative inputs
            // still work; for start 0, end 10, step 3 the gap is 1 and the result is 9.
            int diff2 = (end3 - start3) % step;
            if (diff2 < 0) diff2 += step;
            return end - diff2;
        }
        return end;
    }
}
