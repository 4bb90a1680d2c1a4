/*
 * Orders script categories by ascending sortIndex and treats a missing index as Long.MAX_VALUE.
 */
package com.brinonia.clickpro.data;

import com.brinonia.clickpro.data.api.model.ScriptCategoryVo;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ScriptCategorySortComparator implements Comparator<ScriptCategoryVo>
{
    @Override
    public final int compare(ScriptCategoryVo first, ScriptCategoryVo second)
    {
        // 未设置排序值的分类排在最后
        Long long1 = first.getSortIndex();
        long l1 = long1 != null ? long1.longValue() : Long.MAX_VALUE;

        Long long2 = second.getSortIndex();
        long l2 = long2 != null ? long2.longValue() : Long.MAX_VALUE;

        // Example: 3 against null compares 3 with Long.MAX_VALUE and returns a negative value. Two
        // nulls, or a null against an explicit MAX_VALUE, compare as equal.
        return ComparisonsKt.compareValues(Long.valueOf(l1), Long.valueOf(l2));
    }
}
