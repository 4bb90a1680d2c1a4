package app.overlay

/** Shared single instances that OverlayController hands out, created on first use. */
class SharedManager {
    companion object {
        @JvmField
        var instance: SharedManager? = null
    }
}

class ActionLogScreen {
    companion object {
        @JvmField
        var instance: ActionLogScreen? = null
    }
}

class ContactsScreen {
    companion object {
        @JvmField
        var instance: ContactsScreen? = null
    }
}
