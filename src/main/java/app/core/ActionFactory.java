/*
 * Builds a lazy-value holder for a requested LazyMode, choosing a synchronized, an atomic or an
 * unsynchronized implementation that each wrap the same kind of callback.
 */
package app.core;

import base.AtomicLazy;
import base.LazyMode;
import base.LazyModeMappings;
import base.LazyValue;
import base.SynchronizedLazy;
import base.UnsafeLazy;
import base.Unset;
import functions.ActionCallback;
import runtime.UnmatchedBranchException;

public abstract class ActionFactory {
    public static LazyValue create(LazyMode type, ActionCallback callback) {
        // The mode's ordinal goes through a lookup table to a case number, and any number other
        // than 1, 2 or 3 ends in UnmatchedBranchException.
        return switch (LazyModeMappings.$EnumSwitchMapping$0[type.ordinal()]) {
            case 1 ->
                    new SynchronizedLazy(callback);
            case 2 -> {
                // The atomic and unsafe holders are filled field by field, and their value starts
                // at the Unset.INSTANCE marker rather than null.
                AtomicLazy lazy = new AtomicLazy();
                lazy.initializer = callback;
                lazy.value = Unset.INSTANCE;
                yield lazy;
            }
            case 3 -> {
                UnsafeLazy lazy = new UnsafeLazy();
                lazy.initializer = callback;
                lazy.value = Unset.INSTANCE;
                yield lazy;
            }
            default ->
                    throw new UnmatchedBranchException();
        };
    }

    /**
     * Always picks the synchronized holder, the same object case 1 of create builds.
     */
    public static SynchronizedLazy createInitializer(ActionCallback initializer) {
        return new SynchronizedLazy(initializer);
    }
}
