/*
 * Picks the English or Chinese bundles from the current language tag and provides both to content
 * through LocalAppStrings and LocalSubPageStrings. Any tag other than "en" gets Chinese, and
 * remember reruns the choice only when the tag changes.
 */
package com.brinonia.clickpro.ui.localization

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import com.brinonia.clickpro.data.LanguageUtil

/**
 * 按当前语言为 [content] 提供 [strings] 与 [subStrings] 所用的字符串包。
 */
@Composable
fun ProvideAppLocalization(
    content: @Composable () -> Unit
) {
    val tag = LanguageUtil.getCurrentLanguage()
    val appStrings = remember(tag) { if (tag == "en") AppStrings.En else AppStrings.Zh }
    val subStrings = remember(tag) { if (tag == "en") SubPageStrings.En else SubPageStrings.Zh }
    CompositionLocalProvider(
        LocalAppStrings provides appStrings,
        LocalSubPageStrings provides subStrings
    ) {
        content()
    }
}
