/*
 * Counts script switches per calendar day in shared preferences, keeping only the current date
 * text and its count.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class SwitchCounter {
    public static void recordDailySwitch(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("adscope_script_switch_tracker", 0);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(today, "format(...)");

        String previousDate = prefs.getString("date", "");
        if (previousDate == null) previousDate = "";
        // If the stored date equals today, the count goes up by one, so 3 becomes 4; any other
        // stored date, or none, restarts it at 1. The date text follows the default locale.
        int current = previousDate.equals(today) ? prefs.getInt("count", 0) + 1 : 1;
        prefs.edit().putString("date", today).putInt("count", current).apply();
    }
}
