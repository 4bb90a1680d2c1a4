/*
 * Captures the arguments for IndexScreenKt.marketContentEntry and replays them. Invoked with a
 * Composer and an int, it calls marketContentEntry with every captured value, that Composer and
 * the two stored flag ints, then returns Unit. This fits the (Composer, Int) shape Compose uses
 * for composable content, so the same call can be repeated with identical inputs.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.ui.localization.SubPageStrings;
import com.brinonia.clickpro.ui.screens.IndexScreenKt;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class IndexScreenContent3 implements Function2 {
    public final SubPageStrings strings;
    public final List items;
    public final int selectedIndex;
    public final List categories;
    public final boolean isLoading;
    public final String query;
    public final Long selectedId;
    public final Set selectedIds;
    public final String title;
    public final Function1 onItemSelected;
    public final Function1 onQueryChanged;
    public final Function0 onRefresh;
    public final Function1 onCategorySelected;
    /**
     * Passed through untouched as the two flag arguments of marketContentEntry; nothing here
     * derives them from the incoming int.
     */
    public final int changedFlags;
    public final int changedFlagsNext;

    public IndexScreenContent3(SubPageStrings subPageStrings, List itemList, int index, List categoryList, boolean loading, String queryText, Long selectedId, Set idSet, String titleText, Function1 onItemSelected, Function1 onQueryChanged, Function0 onRefresh, Function1 onCategorySelected, int changedFlags, int changedFlagsNext) {
        this.strings = subPageStrings;
        this.items = itemList;
        this.selectedIndex = index;
        this.categories = categoryList;
        this.isLoading = loading;
        this.query = queryText;
        this.selectedId = selectedId;
        this.selectedIds = idSet;
        this.title = titleText;
        this.onItemSelected = onItemSelected;
        this.onQueryChanged = onQueryChanged;
        this.onRefresh = onRefresh;
        this.onCategorySelected = onCategorySelected;
        this.changedFlags = changedFlags;
        this.changedFlagsNext = changedFlagsNext;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Number) p1).intValue();
        IndexScreenKt.marketContentEntry(this.strings, this.items, this.selectedIndex, this.categories, this.isLoading, this.query, this.selectedId, this.selectedIds, this.title, this.onItemSelected, this.onQueryChanged, this.onRefresh, this.onCategorySelected, composer, this.changedFlags, this.changedFlagsNext);
        return Unit.INSTANCE;
    }
}
