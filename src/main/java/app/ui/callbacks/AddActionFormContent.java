/*
 * Captures the full set of values and callbacks needed to render the action parameter form for one
 * ActionType. When Compose invokes it with a Composer and an Integer, it replays them into
 * AddActionScreenKt.renderActionParameterContent. The constructor only stores its arguments, and
 * invoke passes every stored field in the order the constructor received them, with the Composer
 * inserted just before the seven changed-flag ints. The Integer from the caller is unboxed but not
 * otherwise used, so the flags given at construction are what reach the renderer.
 */
package app.ui.callbacks;

import android.content.Context;
import android.net.Uri;

import androidx.compose.runtime.Composer;

import app.editor.IntervalInputState;

import com.brinonia.clickpro.common.ActionType;
import com.brinonia.clickpro.ui.screens.AddActionScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class AddActionFormContent implements Function2 {
    public final ActionType type;
    public final Context context;
    public final boolean enabled;
    public final String firstText;
    public final String secondText;
    public final Function1 onFirstChange;
    public final Function1 onSecondChange;
    public final String thirdText;
    public final String fourthText;
    public final Function1 onThirdChange;
    public final Function1 onFourthChange;
    public final String fifthText;
    public final Function1 onFifthChange;
    public final String sixthText;
    public final Function1 onSixthChange;
    public final Uri imageUri;
    public final String label;
    public final Function0 onPrimaryAction;
    public final Function0 onSecondaryAction;
    public final boolean showExtra;
    public final boolean showAdvanced;
    public final Function1 onToggle;
    public final List choices;
    public final Function1 onChoice;
    public final String titleText;
    public final String subtitleText;
    public final Function0 onSubmit;
    public final String hintText;
    public final Function1 onHint;
    public final boolean compact;
    /**
     * Handed to the renderer as the same object reference on every invocation; nothing here reads
     * or changes it.
     */
    public final IntervalInputState offset;
    public final Function1 onUpdate;
    /**
     * A boxed Integer, so unlike the primitive flags it may be null; it is forwarded without
     * unboxing, and null reaches the renderer as is.
     */
    public final Integer selectedIndex;
    public final List items;
    public final Function0 onItemClick;
    public final Function1 onItemChange;
    /**
     * Nested content of the same two-argument shape as this class; both content functions are
     * forwarded without being called here, so the renderer decides when they run.
     */
    public final Function2 leftContent;
    public final Function2 rightContent;
    public final boolean active;
    public final List options;
    public final Function1 onOptionChange;
    public final List entries;
    public final Function1 onEntryChange;
    /**
     * The seven flag ints are the final arguments after the Composer. They are fixed at
     * construction and not recomputed per invocation, and invoke does not combine them with its
     * own Integer argument.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int changedFlags2;
    public final int changedFlags3;
    public final int changedFlags4;
    public final int changedFlags5;
    public final int changedFlags6;

    /**
     * Stores every argument as given, with no null checks, so a null String, List, Uri or callback
     * goes through to the renderer unchanged.
     */
    public AddActionFormContent(ActionType type, Context context, boolean enabled, String firstText, String secondText, Function1 onFirstChange, Function1 onSecondChange, String thirdText, String fourthText, Function1 onThirdChange, Function1 onFourthChange, String fifthText, Function1 onFifthChange, String sixthText, Function1 onSixthChange, Uri imageUri, String label, Function0 onPrimaryAction, Function0 onSecondaryAction, boolean showExtra, boolean showAdvanced, Function1 onToggle, List choices, Function1 onChoice, String titleText, String subtitleText, Function0 onSubmit, String hintText, Function1 onHint, boolean compact, IntervalInputState offset, Function1 onUpdate, Integer selectedIndex, List items, Function0 onItemClick, Function1 onItemChange, Function2 leftContent, Function2 rightContent, boolean active, List options, Function1 onOptionChange, List entries, Function1 onEntryChange, int changedFlags, int changedFlags1, int changedFlags2, int changedFlags3, int changedFlags4, int changedFlags5, int changedFlags6) {
        this.type = type;
        this.context = context;
        this.enabled = enabled;
        this.firstText = firstText;
        this.secondText = secondText;
        this.onFirstChange = onFirstChange;
        this.onSecondChange = onSecondChange;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.onThirdChange = onThirdChange;
        this.onFourthChange = onFourthChange;
        this.fifthText = fifthText;
        this.onFifthChange = onFifthChange;
        this.sixthText = sixthText;
        this.onSixthChange = onSixthChange;
        this.imageUri = imageUri;
        this.label = label;
        this.onPrimaryAction = onPrimaryAction;
        this.onSecondaryAction = onSecondaryAction;
        this.showExtra = showExtra;
        this.showAdvanced = showAdvanced;
        this.onToggle = onToggle;
        this.choices = choices;
        this.onChoice = onChoice;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.onSubmit = onSubmit;
        this.hintText = hintText;
        this.onHint = onHint;
        this.compact = compact;
        this.offset = offset;
        this.onUpdate = onUpdate;
        this.selectedIndex = selectedIndex;
        this.items = items;
        this.onItemClick = onItemClick;
        this.onItemChange = onItemChange;
        this.leftContent = leftContent;
        this.rightContent = rightContent;
        this.active = active;
        this.options = options;
        this.onOptionChange = onOptionChange;
        this.entries = entries;
        this.onEntryChange = onEntryChange;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
        this.changedFlags4 = changedFlags4;
        this.changedFlags5 = changedFlags5;
        this.changedFlags6 = changedFlags6;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be the Composer; any other type throws ClassCastException before
        // the renderer is reached.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The argument order must stay identical to the renderer's parameter list. Many neighbours
        // share a type (String, Function1, Function0, boolean), so a swapped pair would still
        // compile yet wire a value to the wrong slot.
        AddActionScreenKt.renderActionParameterContent(this.type, this.context, this.enabled, this.firstText, this.secondText, this.onFirstChange, this.onSecondChange, this.thirdText, this.fourthText, this.onThirdChange, this.onFourthChange, this.fifthText, this.onFifthChange, this.sixthText, this.onSixthChange, this.imageUri, this.label, this.onPrimaryAction, this.onSecondaryAction, this.showExtra, this.showAdvanced, this.onToggle, this.choices, this.onChoice, this.titleText, this.subtitleText, this.onSubmit, this.hintText, this.onHint, this.compact, this.offset, this.onUpdate, this.selectedIndex, this.items, this.onItemClick, this.onItemChange, this.leftContent, this.rightContent, this.active, this.options, this.onOptionChange, this.entries, this.onEntryChange, composer, this.changedFlags, this.changedFlags1, this.changedFlags2, this.changedFlags3, this.changedFlags4, this.changedFlags5, this.changedFlags6);
        // Always returns Unit; the call above is made only for its effect.
        return Unit.INSTANCE;
    }
}
