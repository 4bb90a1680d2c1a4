package app.editor

/** Unit an interval is typed in; [label] is its segment text. */
enum class IntervalUnit(val label: String) {
    MS("ms"),
    S("s"),
}
