package com.brinonia.clickpro.ui.screens;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.ui.callbacks.ReorderDragState;

import com.brinonia.clickpro.data.ScriptStorage;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

/**
 * Item content of the script editor's itemsIndexed list: draws the row of the action at the given
 * index, with the drag state, the right-edge strip width, the storage and the script state it
 * captured.
 */
public final class ScriptActionListItemContent extends Lambda implements Function4 {
    public final List items;
    public final ReorderDragState dragState;
    public final int edgePx;
    public final ScriptStorage storage;
    public final SnapshotStateList actions;
    public final MutableState script;

    public ScriptActionListItemContent(List items, ReorderDragState dragState, int edgePx, ScriptStorage storage, SnapshotStateList actions, MutableState script) {
        super(4);
        this.items = items;
        this.dragState = dragState;
        this.edgePx = edgePx;
        this.storage = storage;
        this.actions = actions;
        this.script = script;
    }

    @Override
    public final Object invoke(Object scope, Object index, Object composer, Object changed) {
        ((Number) changed).intValue();
        int i = ((Number) index).intValue();
        // The list is read again at this index, so a row always shows the current entry.
        this.items.get(i);
        ScriptEditorScreenKt.scriptActionListItem((LazyItemScope) scope, i, this.dragState, this.edgePx, this.storage, this.actions, this.script, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
