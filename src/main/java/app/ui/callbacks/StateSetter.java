/*
 * Each instance writes one fixed value into its captured MutableState when invoked, so it can
 * serve as a no-argument click or dismiss callback. The kind selects the value: 0 writes null, 2
 * to 4 write FALSE, and 1 or any other number writes TRUE.
 */
package app.ui.callbacks;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetter implements Function0 {
    public final int kind;
    public final MutableState state;

    /**
     * The int n becomes kind. For example, StateSetter(7, s) sets s to TRUE, since 7 falls to the
     * default branch.
     */
    public StateSetter(int n, MutableState state) {
        this.kind = n;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(null);
                break;
            case 1:
                this.state.setValue(Boolean.TRUE);
                break;
            case 2:
                this.state.setValue(Boolean.FALSE);
                break;
            case 3:
                this.state.setValue(Boolean.FALSE);
                break;
            case 4:
                this.state.setValue(Boolean.FALSE);
                break;
            default:
                this.state.setValue(Boolean.TRUE);
                break;
        }
        return Unit.INSTANCE;
    }
}
