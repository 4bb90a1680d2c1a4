package app.core

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/** Registers one destination of the app's graph (see CallbackDispatcher kind 6). */
object NavGraphDestinations {
    /**
     * [defaults] is the mask of the arguments left at their defaults: with bit 2 set the route
     * takes no arguments.
     */
    fun addComposable(builder: NavGraphBuilder, route: String, arguments: List<NamedNavArgument>?, content: Any, defaults: Int) {
        builder.composable(
            route,
            if (defaults and 2 != 0) emptyList() else arguments!!,
            content = content as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        )
    }
}
