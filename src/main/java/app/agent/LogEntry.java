/*
 * One immutable log record: an id, a wall-clock timestamp in milliseconds, a category, and a
 * non-null title and detail. AgentLog.addEntry creates these with trimmed text, and
 * AgentLog.formatEntry renders them.
 */
package app.agent;

import kotlin.jvm.internal.Intrinsics;


/**
 * 一行日志。
 */
public final class LogEntry {
    /**
     * Entries created through AgentLog.addEntry get distinct ids, so the id tells apart two
     * entries with identical text and time.
     */
    public final long id;

    public final long timeMs;
    public final LogCategory category;
    public final String title;
    public final String detail;

    public LogEntry(long id, long timeMs, LogCategory category,
                    String title, String detail) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(detail, "detail");
        this.id = id;
        this.timeMs = timeMs;
        this.category = category;
        this.title = title;
        this.detail = detail;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LogEntry)) return false;
        LogEntry that = (LogEntry) other;
        if (id != that.id) return false;
        if (timeMs != that.timeMs) return false;
        if (category != that.category) return false;
        if (!Intrinsics.areEqual(title, that.title)) return false;
        if (!Intrinsics.areEqual(detail, that.detail)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // category is dereferenced here, so an entry with a null category throws
        // NullPointerException from hashCode. equals still works, because it compares categories
        // by reference.
        int _hash = (Long.hashCode(id) * 31 + Long.hashCode(timeMs)) * 31;
        _hash = ((category.hashCode() + _hash) * 31 + title.hashCode()) * 31;
        return detail.hashCode() + _hash;
    }

    @Override
    public String toString() {
        // The text starts with Entry( rather than the class name.
        return new StringBuilder("Entry(id=").append(id).append(", timeMs=").append(timeMs)
                .append(", category=").append(category).append(", title=").append(title)
                .append(", detail=").append(detail).append(')').toString();
    }
}
