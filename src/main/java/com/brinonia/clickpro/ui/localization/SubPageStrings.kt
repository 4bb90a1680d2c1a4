package com.brinonia.clickpro.ui.localization

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import com.brinonia.clickpro.data.LanguageUtil

/**
 * Throws if read outside ProvideAppLocalization.
 */
val LocalSubPageStrings = staticCompositionLocalOf<SubPageStrings> { error("LocalSubPageStrings not provided") }

/**
 * Non-composable lookup; any tag but "en" yields Chinese.
 */
fun currentSubPageStrings(): SubPageStrings {
    return if (LanguageUtil.getCurrentLanguage() == "en") SubPageStrings.En else SubPageStrings.Zh
}

/** 获取当前语言的子页面字符串 */
@Composable
fun subStrings(): SubPageStrings = com.brinonia.clickpro.ui.localization.LocalSubPageStrings.current
