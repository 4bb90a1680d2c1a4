/*
 * Builds one parameterless callback whose behaviour depends on which constructor made it. Mode 0
 * saves a condition rule and reloads the rule list. Mode 1 checks a consent flag and then launches
 * a LoginHandler coroutine. Mode 2 checks an address and launches an AddressLookup coroutine.
 * Several fields are shared slots that hold different types in each mode, so invoke casts each
 * slot to the type stored by the matching constructor. Each branch either shows a short toast and
 * stops, or updates Compose state or launches work in the captured scope, and then returns Unit.
 */
package app.ui.callbacks;

import android.content.Context;
import android.location.Geocoder;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.script.ScriptUtils;

import com.brinonia.clickpro.data.ConditionRule;
import com.brinonia.clickpro.data.ConditionRuleStorage;
import com.brinonia.clickpro.data.InvitePaidRepository;
import com.brinonia.clickpro.ui.localization.AppStrings;
import com.brinonia.clickpro.ui.localization.SubPageStrings;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class ActionLambda implements Function0 {
    /**
     * Set by the constructor to 0, 1 or 2. Any value other than 0 or 1 runs the default branch,
     * which is the address lookup.
     */
    public final int mode;
    public final Context context;
    /**
     * Holds a String in modes 0 and 2 and a Boolean consent flag in mode 1.
     */
    public final MutableState inputState;
    /**
     * Holds a String in mode 0 and is passed to LoginHandler in mode 1. In mode 2 it is set to
     * true when the lookup starts.
     */
    public final MutableState secondInputState;
    public final MutableState ruleState;
    public final MutableState variableState;
    public final MutableState operatorState;
    /**
     * Holds SubPageStrings in modes 0 and 2 and AppStrings in mode 1, and is cast to match in each
     * branch.
     */
    public final Object strings;
    /**
     * Holds a ConditionRuleStorage in mode 0 and the CoroutineScope used for launch in modes 1 and
     * 2.
     */
    public final Object repositoryOrScope;
    /**
     * Mode 0 uses it as the dialogState that is set to false after a save. Mode 1 uses it as the
     * InvitePaidRepository, and mode 2 as a MutableState passed to AddressLookup.
     */
    public final Object repository;
    /**
     * Mode 0 uses it as the SnapshotStateList refilled from storage. Mode 1 uses it as the
     * Function0 given to LoginHandler, and mode 2 as a MutableState given to AddressLookup.
     */
    public final Object callbackOrList;

    public ActionLambda(Context context, SubPageStrings strings, ConditionRuleStorage storage, MutableState inputState, MutableState secondInputState, MutableState ruleState, MutableState variableState, MutableState operatorState, SnapshotStateList ruleList, MutableState dialogState) {
        this.mode = 0;
        this.context = context;
        this.strings = strings;
        this.repositoryOrScope = storage;
        this.inputState = inputState;
        this.secondInputState = secondInputState;
        this.ruleState = ruleState;
        this.variableState = variableState;
        this.operatorState = operatorState;
        this.callbackOrList = ruleList;
        this.repository = dialogState;
    }

    public ActionLambda(Context context, AppStrings strings, CoroutineScope scope, MutableState inputState, InvitePaidRepository repository, MutableState secondInputState, MutableState ruleState, MutableState variableState, MutableState operatorState, Function0 callback) {
        this.mode = 1;
        this.context = context;
        this.strings = strings;
        this.repositoryOrScope = scope;
        this.inputState = inputState;
        this.repository = repository;
        this.secondInputState = secondInputState;
        this.ruleState = ruleState;
        this.variableState = variableState;
        this.operatorState = operatorState;
        this.callbackOrList = callback;
    }

    public ActionLambda(Context context, SubPageStrings strings, CoroutineScope scope, MutableState inputState, MutableState secondInputState, MutableState ruleState, MutableState variableState, MutableState operatorState, MutableState repository, MutableState callbackOrList) {
        this.mode = 2;
        this.context = context;
        this.strings = strings;
        this.repositoryOrScope = scope;
        this.inputState = inputState;
        this.secondInputState = secondInputState;
        this.ruleState = ruleState;
        this.variableState = variableState;
        this.operatorState = operatorState;
        this.repository = repository;
        this.callbackOrList = callbackOrList;
    }

    @Override
    public final Object invoke() {
        String id;
        switch (this.mode) {
            case 0:
                // Both text inputs must contain something other than whitespace; an input of "  "
                // counts as blank and leads to the toast below.
                if (!StringsKt.isBlank((String) this.inputState.getValue()) && !StringsKt.isBlank((String) this.secondInputState.getValue())) {
                    ConditionRule editingRule = (ConditionRule) this.ruleState.getValue();
                    // Reusing the edited rule's id lets updateRule replace that rule. A fresh id
                    // is generated when no rule is being edited or the edited rule has a null id.
                    if (editingRule == null || (id = editingRule.getId()) == null) {
                        id = ScriptUtils.generateUniqueId();
                    }
                    String trimmedInput = StringsKt.trim((String) this.inputState.getValue()).toString();
                    String trimmedSecondInput = StringsKt.trim((String) this.secondInputState.getValue()).toString();
                    String variable = (String) this.variableState.getValue();
                    String trimmedOperator = StringsKt.trim((String) this.operatorState.getValue()).toString();
                    ConditionRule existingRule = (ConditionRule) this.ruleState.getValue();
                    // The first, second and operator texts are trimmed, but the variable value is
                    // stored as it is. A new rule starts enabled, while an edited rule keeps its
                    // current enabled flag.
                    ConditionRule rule = new ConditionRule(id, trimmedInput, trimmedSecondInput, variable, trimmedOperator, existingRule != null ? existingRule.getEnabled() : true);
                    // A null ruleState means a new rule is appended; otherwise the rule built
                    // above, with the same id, is passed to updateRule.
                    if (((ConditionRule) this.ruleState.getValue()) == null) {
                        ConditionRuleStorage storage = (ConditionRuleStorage) this.repositoryOrScope;
                        // Append the new rule to the stored list while holding the storage lock
                        synchronized (storage.lock) {
                            // The read and the write happen under one hold of the lock, so another
                            // writer using the same lock cannot change the list between getAll and
                            // saveAll.
                            storage.saveAll(CollectionsKt.plus(storage.getAll(), rule));
                        }
                    } else {
                        ((ConditionRuleStorage) this.repositoryOrScope).updateRule(rule);
                    }
                    SnapshotStateList snapshotStateList = (SnapshotStateList) this.callbackOrList;
                    // The visible list is cleared and refilled from storage rather than patched,
                    // so it matches the stored order after either an append or an update.
                    snapshotStateList.clear();
                    snapshotStateList.addAll(((ConditionRuleStorage) this.repositoryOrScope).getAll());
                    ((MutableState) this.repository).setValue(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
                Toast.makeText(this.context, ((SubPageStrings) this.strings).getFillRuleAndVar(), Toast.LENGTH_SHORT).show();
                return Unit.INSTANCE;
            case 1:
                // When the consent flag is false, only the agreement-required toast is shown and
                // nothing is launched.
                if (!((Boolean) this.inputState.getValue()).booleanValue()) {
                    Toast.makeText(this.context, ((AppStrings) this.strings).getAgreeLegalRequired(), Toast.LENGTH_SHORT).show();
                } else {
                    // LoginHandler receives the repository, four states, the context, the strings
                    // and the callback. Its work runs in the captured scope, and this invoke does
                    // not wait for it.
                    BuildersKt.launch((CoroutineScope) this.repositoryOrScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoginHandler((InvitePaidRepository) this.repository, this.secondInputState, this.ruleState, this.variableState, this.operatorState, (Context) this.context, (AppStrings) this.strings, (Function0) this.callbackOrList));
                }
                return Unit.INSTANCE;
            default:
                Context context = (Context) this.context;
                String address = StringsKt.trim((String) this.inputState.getValue()).toString();
                // Trimming first means an address made only of spaces counts as empty.
                if (address.length() == 0) {
                    Toast.makeText(context, ((SubPageStrings) this.strings).getEnterAddressToast(), Toast.LENGTH_SHORT).show();
                } else if (!Geocoder.isPresent()) {
                    Toast.makeText(context, ((SubPageStrings) this.strings).getGeocodeNotSupported(), Toast.LENGTH_SHORT).show();
                } else {
                    // The flag is set to true before the coroutine is launched, and AddressLookup
                    // receives the same state object.
                    this.secondInputState.setValue(Boolean.TRUE);
                    MutableState mutableState = this.inputState;
                    BuildersKt.launch((CoroutineScope) this.repositoryOrScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddressLookup(context, address, (SubPageStrings) this.strings, this.secondInputState, this.ruleState, this.variableState, this.operatorState, (MutableState) this.repository, mutableState, (MutableState) this.callbackOrList, null));
                }
                return Unit.INSTANCE;
        }
    }
}
