package app.overlay

import android.graphics.Region
import com.brinonia.clickpro.service.FloatOverlayService
import java.lang.reflect.Field
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * The hidden OnComputeInternalInsetsListener of the position window: only the rectangles the
 * editor published in positionAnchor take touches, everything else passes to the apps below.
 */
class TouchableRegionHandler(
    private val setTouchableInsets: Method,
    private val insetsRegion: Int,
    private val touchableRegion: Field,
) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        if (method.name != "onComputeInternalInsets") {
            return when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                else -> toString()
            }
        }
        val info = args?.get(0) ?: return null
        setTouchableInsets.invoke(info, insetsRegion)
        val region = touchableRegion.get(info) as Region
        region.setEmpty()
        if (FloatOverlayService.positionTouchable.value) {
            FloatOverlayService.positionAnchor.value.forEach { region.union(it) }
        }
        return null
    }
}
