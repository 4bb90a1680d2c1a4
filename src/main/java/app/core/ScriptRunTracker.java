/*
 * Counts script runs per local calendar day in the "adscope_script_run_tracker" preferences,
 * storing today's yyyy-MM-dd date and a count that ScriptRunDispatcher reads to enforce its daily
 * limits.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class ScriptRunTracker {
    public static void recordDailyRun(Context context) {
        final Context applicationContext = context.getApplicationContext();
        final SharedPreferences dailyCount = applicationContext.getSharedPreferences("adscope_script_run_tracker", 0);
        final String format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        String storedDate = dailyCount.getString("date", "");
        if (storedDate == null) {
            storedDate = "";
        }
        final int count;
        // Same day increments the stored count; a different or empty stored date restarts at 1,
        // e.g. yesterday with 7 becomes 1 today.
        if (storedDate.equals(format)) {
            count = dailyCount.getInt("count", 0) + 1;
        }
        else {
            count = 1;
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after in this process sees the new count.
        dailyCount.edit().putString("date", format).putInt("count", count).apply();
    }
}
