package app.script

/** When a location trigger fires: on entering the area, on leaving it, or both. */
enum class EventKind { ENTER, EXIT, BOTH }
