/*
 * Keeps a bounded, process-wide log of agent activity and turns plans into readable text. addEntry
 * takes the shared lock, drops the oldest entries so that at most 300 remain, and builds a
 * LogEntry with the next id and the current wall-clock time. It then appends the entry and bumps
 * the Compose-observable entryCount. formatEntry turns one entry into a header line followed by
 * its detail. describeSmartPlan and describeRoundPlan print a plan's fields and a numbered list of
 * its steps.
 */
package app.agent;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;


import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.collections.ArrayDeque;

/**
 * 追加日志；超过容量自动丢最老的条目。
 *
 * 线程安全：以 `lock` 对象加锁。
 */
public abstract class AgentLog {
    // 常量
    private static final int MAX_LINES = 300;

    /**
     * Guards entries, nextId and entryCount together. Readers of entries need it as well, because
     * Kotlin's ArrayDeque is not synchronized.
     */
    public static final Object lock = new Object();
    public static final ArrayDeque<LogEntry> entries = new ArrayDeque<>();
    /**
     * Counts additions and is never decreased here. Once the deque is full, this count keeps
     * rising while entries.size() stays at 300, so a change means new entries arrived, not a new
     * size.
     */
    public static final MutableIntState entryCount =
            SnapshotIntStateKt.mutableIntStateOf(0);

    public static final SimpleDateFormat timeFormat =
            new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());
    /**
     * Starts at 1 and is incremented inside the lock in addEntry, so entries added there get ids
     * that rise in insertion order.
     */
    public static long nextId = 1L;

    public static void addEntry(LogCategory category, String title, String detail) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(detail, "detail");
        // Returns without logging only when detail and title are both blank. Either one
        // alone still gets logged.
        if (StringsKt.isBlank(detail) && StringsKt.isBlank(title)) return;

        Object e;

        synchronized (lock) {
            while (entries.size() >= MAX_LINES) entries.removeFirst();
            // Title and detail are stored trimmed, so a blank title with a non-blank detail is
            // kept as an empty string. Category is not checked and may be null.
            e = new LogEntry(nextId++, System.currentTimeMillis(), category,
                    StringsKt.trim((CharSequence) title).toString(), StringsKt.trim((CharSequence) detail).toString());
            entries.addLast((LogEntry) e);
            entryCount.setIntValue(entryCount.getIntValue() + 1);
        }
    }

    public static String formatEntry(LogEntry entry) {
        Intrinsics.checkNotNullParameter(entry, "entry");
        // Produces text such as [09:15:02.041][label] title, a newline, then detail. The time is
        // timeMs formatted by the shared formatter in the default time zone.
        String sb = new StringBuilder("[").append(timeFormat.format(new Date(entry.timeMs))).append("][")
                .append(entry.category.label).append("] ")
                .append(entry.title).append('\n').append(entry.detail)
                .toString();
        return sb;
    }

    public static String describeSmartPlan(SmartPlan plan) {
        StringBuilder sb = new StringBuilder();
        sb = sb.append("指令：" + plan.userInstruction).append('\n');
        String summary = plan.summary;
        if (!StringsKt.isBlank(summary)) {
            sb.append("摘要：").append(summary).append('\n');
        }

        // getSteps is dereferenced directly, so a plan with null steps throws here. Each element
        // is cast to AutomationStep below.
        List steps = plan.getSteps();
        if (steps.isEmpty()) {
            sb.append("步骤：（空）\n");
        } else {
            sb.append("步骤（" + steps.size() + "）：").append('\n');
            int idx = 0;
            for (Object el : steps) {
                int i = idx++;
                // i goes negative only if the counter wraps past Integer.MAX_VALUE, and the Kotlin
                // helper reports that case by throwing.
                if (i < 0) CollectionsKt.throwIndexOverflow();
                AutomationStep step = (AutomationStep) el;
                // Numbering starts at 1. Steps OpenApp and ClickText give lines such as "  1.
                // 打开「X」" and "  2. 点击「Y」".
                sb.append(new StringBuilder("  ").append(i + 1).append(". ").append(step.getDescription()).toString()).append('\n');
            }
        }
        String s = sb.toString();
        return s;
    }

    public static String describeRoundPlan(AgentRoundPlan roundPlan) {
        StringBuilder sb = new StringBuilder();
        // status is printed through its toString. Unlike describeSmartPlan, this method uses the
        // labels status, reply and steps.
        sb = sb.append("status：" + roundPlan.status).append('\n');
        String reply = roundPlan.reply;
        if (reply != null) {
            String s = reply;
            // The reply line is left out when reply is null or blank.
            if (StringsKt.isBlank(s)) s = null;
            if (s != null) {
                sb.append("reply：" + s).append('\n');
            }
        }

        List steps = roundPlan.steps;
        if (steps.isEmpty()) {
            sb.append("steps：（空）\n");
        } else {
            sb.append("steps（" + steps.size() + "）：").append('\n');
            int idx = 0;
            for (Object el : steps) {
                int i = idx++;
                if (i < 0) CollectionsKt.throwIndexOverflow();
                AutomationStep step = (AutomationStep) el;
                sb.append(new StringBuilder("  ").append(i + 1).append(". ").append(step.getDescription()).toString()).append('\n');
            }
        }
        String s = sb.toString();
        return s;
    }
}
