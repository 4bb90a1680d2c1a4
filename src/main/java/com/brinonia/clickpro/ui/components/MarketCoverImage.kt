/*
 * Draws a rounded cover tile for a market card: one image source is picked from kind or url, a
 * keyed LaunchedEffect loads it into a bitmap state, and the Box swaps the fallback icon for the
 * cropped image once that state is set. The file also holds a top-level OkHttp client with fixed
 * 15-second timeouts.
 */
package com.brinonia.clickpro.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.editor.MarketCoverLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import theme.ButtonColors2
import java.util.concurrent.TimeUnit

/**
 * Exposed as a plain static field to Java callers; the client is built once when the file's class
 * is initialised.
 */
@JvmField
val httpClient = OkHttpClient.Builder().apply {
    // Connect and read each give up after 15 seconds.
    connectTimeout(15, TimeUnit.SECONDS)
    readTimeout(15, TimeUnit.SECONDS)
}.build()

/**
 * 市场卡片主题图。优先显示市场提供的图片，未加载到图片时回退到本地预设图标。
 */
@Composable
internal fun MarketCoverImage(
    kind: String?,
    url: String?,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // kind wins over url, and whitespace-only values count as absent; for example kind "  " and
    // url " a.png " give source "a.png".
    val imageSource = kind?.trim()?.takeIf { it.isNotEmpty() } ?: url?.trim()?.takeIf { it.isNotEmpty() }
    // Keyed on imageSource, so a new source starts again from null and the previous source's
    // bitmap is never shown for it.
    var imageBitmap by remember(imageSource) { mutableStateOf<ImageBitmap?>(null) }

    // Shares its key with the remember above, so a source change cancels the old load and starts a
    // new one.
    LaunchedEffect(imageSource) {
        // A null source never loads, so the icon stays.
        val source = imageSource ?: return@LaunchedEffect
        // Skips the fetch when a bitmap is already held for this source.
        if (imageBitmap != null) return@LaunchedEffect
        try {
            // MarketCoverLoader fetches the URL on the IO dispatcher; a null result (failed fetch or
            // bytes that do not decode) leaves imageBitmap null, so the icon stays.
            @Suppress("UNCHECKED_CAST")
            withContext(Dispatchers.IO, MarketCoverLoader(source, null) as suspend CoroutineScope.() -> ImageBitmap?)?.let { imageBitmap = it }
        } catch (_: Exception) {
            // 无法解码时保留图标
        }
    }

    // clip comes before background, so the background colour is drawn inside the 12dp rounded
    // shape as well as the image.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(ButtonColors2.coverBackground),
        contentAlignment = Alignment.Center,
    ) {
        // Reading the state here recomposes the Box when the load sets it.
        if (imageBitmap != null) {
            // Crop fills the whole tile and trims the overflow, keeping the aspect ratio.
            Image(
                bitmap = imageBitmap!!,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } else {
            // enabled picks the crown icon with the premium tint, otherwise the download icon with
            // the accent tint.
            LucideIcon(
                name = if (enabled) "crown" else "download",
                size = 22.dp,
                tint = if (enabled) ButtonColors2.premium else ButtonColors2.accent,
            )
        }
    }
}
