package app.core

import app.strings.LocalizedStrings
import com.brinonia.clickpro.data.LanguageUtil

/** The overlay texts for the current app language, readable outside composition. */
object ThemeInitializer {
    @JvmStatic
    fun localizedStrings(): LocalizedStrings =
        if (LanguageUtil.getCurrentLanguage() == "en") LocalizedStrings.En else LocalizedStrings.Zh

    fun currentStrings(): LocalizedStrings = localizedStrings()

    fun current(): LocalizedStrings = localizedStrings()
}
