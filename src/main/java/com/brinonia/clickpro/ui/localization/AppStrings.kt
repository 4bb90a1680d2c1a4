package com.brinonia.clickpro.ui.localization

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import com.brinonia.clickpro.data.LanguageUtil

/** 当前语言下的字符串包；由 [ProvideAppLocalization] 注入 */
val LocalAppStrings = staticCompositionLocalOf<AppStrings> { error("LocalAppStrings not provided") }

/**
 * 解析当前生效语言对应的 [AppStrings]。
 */
fun currentAppStrings(): AppStrings {
    // Reads the language directly, so it works outside composition; it uses the same "en" rule as
    // ProvideAppLocalization.
    return if (LanguageUtil.getCurrentLanguage() == "en") AppStrings.En else AppStrings.Zh
}

/** 获取当前语言的字符串资源 */
@Composable
fun strings(): AppStrings = com.brinonia.clickpro.ui.localization.LocalAppStrings.current
