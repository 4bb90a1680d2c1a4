package app.location

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge

/** Lets an activity draw behind the system bars; any other context is left as it is. */
object EdgeToEdge {
    fun setup(context: Context) {
        if (context is ComponentActivity) {
            context.enableEdgeToEdge()
        }
    }
}
