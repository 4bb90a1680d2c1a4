/*
 * Routes a dialog button press to its stored action: kind 0 casts it to UiActionCallback, any
 * other kind to LegalConsentAction, and a mismatched type throws ClassCastException on click. The
 * dialog and button index are ignored.
 */
package app.ads;

import android.content.DialogInterface;

import app.autoclick.UiActionCallback;

import kotlin.jvm.functions.Function0;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Function0 action;

    public DialogButtonListener(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                ((UiActionCallback) this.action).invoke();
                break;
            default:
                ((LegalConsentAction) this.action).invoke();
                break;
        }
    }
}
