package app.core

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/** Registers one destination of the app's graph (see CallbackDispatcher kind 6). */
object NavGraphDestinations {
    /**
     * [defaults] is the mask of the arguments left at their defaults: with bit 2 set the route
     * takes no arguments. [content] is the destination's body, composed with the entry.
     */
    fun addComposable(builder: NavGraphBuilder, route: String, arguments: List<NamedNavArgument>?, content: ComposableLambda, defaults: Int) {
        builder.composable(route, if (defaults and 2 != 0) emptyList() else arguments!!) { entry ->
            content.invoke(this, entry, currentComposer, 0)
        }
    }
}
