package com.brinonia.clickpro.ui.screens;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.common.ScriptItem;
import com.brinonia.clickpro.ui.localization.SubPageStrings;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/** The item content of the import/export list (ScreenActionLambda branch 3): one script row. */
public final class ScriptExportRowContent implements Function4 {
    public final List rows;
    public final SubPageStrings strings;
    public final Context context;

    public ScriptExportRowContent(List rows, SubPageStrings strings, Context context) {
        this.rows = rows;
        this.strings = strings;
        this.context = context;
    }

    @Override
    public final Object invoke(Object scope, Object index, Object composer, Object changed) {
        ScriptItem item = (ScriptItem) this.rows.get((Integer) index);
        ScriptImportExportScreenKt.scriptExportRow(item, this.strings, this.context, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
