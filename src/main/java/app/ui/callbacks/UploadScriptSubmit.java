/*
 * Validates an upload form and, when every check passes, saves draft fields and launches
 * ScriptUploadCoroutine. The checks run in a fixed order and stop at the first failure: login, a
 * selected script, a category with an id, a non-empty name and handle, a positive price unless
 * free, and no logo upload in progress. Each failure except a missing script shows a short Toast,
 * and a logged-out user is also sent to the login callback. Only after all checks does the
 * submitting flag become true, the description and logo path get stored, and the upload start.
 */
package app.ui.callbacks;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.brinonia.clickpro.common.ScriptItem;
import com.brinonia.clickpro.data.AuthStorage;
import com.brinonia.clickpro.data.MarketRepository;
import com.brinonia.clickpro.data.UploadDraftStorage;
import com.brinonia.clickpro.data.api.model.ScriptCategoryVo;
import com.brinonia.clickpro.ui.localization.SubPageStrings;
import com.brinonia.clickpro.ui.screens.UploadScriptScreenKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;

public final class UploadScriptSubmit implements Function0 {
    public final Context context;
    public final SubPageStrings strings;
    public final Function1 onLoginRequired;
    public final SnapshotStateList categories;
    public final UploadDraftStorage scriptRepository;
    public final String scriptId;
    public final CoroutineScope scope;
    public final MutableState selectedScript;
    public final MutableIntState selectedCategory;
    public final MutableState scriptName;
    public final MutableState scriptHandle;
    public final MutableState scriptDescription;
    public final MutableState isFree;
    public final MutableState priceText;
    public final MutableState logoUploading;
    public final MutableState submitting;
    public final MutableState logoPath;
    public final MarketRepository uploadRepository;
    public final MutableState progressState;
    public final Function0 onSuccess;

    public UploadScriptSubmit(Context context, SubPageStrings subPageStrings, Function1 onLoginRequired, SnapshotStateList categoryList, UploadDraftStorage uploadDraftStorage, String scriptId, CoroutineScope coroutineScope, MutableState scriptState, MutableIntState categoryState, MutableState nameState, MutableState handleState, MutableState descriptionState, MutableState freeState, MutableState priceState, MutableState uploadingState, MutableState submittingState, MutableState pathState, MarketRepository marketRepository, MutableState progress, Function0 onSuccess) {
        this.context = context;
        this.strings = subPageStrings;
        this.onLoginRequired = onLoginRequired;
        this.categories = categoryList;
        this.scriptRepository = uploadDraftStorage;
        this.scriptId = scriptId;
        this.scope = coroutineScope;
        this.selectedScript = scriptState;
        this.selectedCategory = categoryState;
        this.scriptName = nameState;
        this.scriptHandle = handleState;
        this.scriptDescription = descriptionState;
        this.isFree = freeState;
        this.priceText = priceState;
        this.logoUploading = uploadingState;
        this.submitting = submittingState;
        this.logoPath = pathState;
        this.uploadRepository = marketRepository;
        this.progressState = progress;
        this.onSuccess = onSuccess;
    }

    @Override
    public final Object invoke() {
        Double parsedPrice;
        double price;
        Long id;
        OkHttpClient client = UploadScriptScreenKt.httpClient;
        Context appContext = AuthStorage.appContext;
        // Login status is read fresh on every press, not captured when the callback is built.
        boolean loggedIn = AuthStorage.isLoggedIn();
        Unit unit = Unit.INSTANCE;
        SubPageStrings subPageStrings = this.strings;
        Function1 loginCallback = this.onLoginRequired;
        Context context = this.context;
        if (!loggedIn) {
            Toast.makeText(context, subPageStrings.getLoginToUpload(), Toast.LENGTH_SHORT).show();
            // The user gets the Toast and the callback receives "login"; no form state is touched.
            loginCallback.invoke("login");
        } else {
            ScriptItem script = (ScriptItem) this.selectedScript.getValue();
            // With no selected script the call returns quietly, without a Toast.
            if (script != null) {
                int categoryIndex = this.selectedCategory.getIntValue();
                SnapshotStateList categoryList = this.categories;
                // getOrNull turns an index outside the list, including -1 or any negative value,
                // into null, so an unselected or stale index reaches the category Toast instead of
                // throwing.
                ScriptCategoryVo category = (ScriptCategoryVo) CollectionsKt.getOrNull(categoryList, categoryIndex);
                if (category != null) {
                    id = category.getId();
                } else {
                    id = null;
                }
                // A category whose getId is null is treated like no category at all.
                if (id == null) {
                    Toast.makeText(context, subPageStrings.getSelectCategoryToast(), Toast.LENGTH_SHORT).show();
                } else {
                    MutableState nameState = this.scriptName;
                    // Name, handle and description must hold non-null Strings; after trimming, "
                    // " counts as empty, and the trimmed values are what get saved and uploaded.
                    String name = StringsKt.trim((String) nameState.getValue()).toString();
                    MutableState handleState = this.scriptHandle;
                    String handle = StringsKt.trim((String) handleState.getValue()).toString();
                    MutableState descriptionState = this.scriptDescription;
                    String description = StringsKt.trim((String) descriptionState.getValue()).toString();
                    if (name.length() == 0) {
                        Toast.makeText(context, subPageStrings.getFillScriptName(), Toast.LENGTH_SHORT).show();
                    } else {
                        // The description is trimmed but never checked, so an empty description is
                        // accepted.
                        if (handle.length() == 0) {
                            Toast.makeText(context, subPageStrings.getFillHandle(), Toast.LENGTH_SHORT).show();
                        } else {
                            MutableState freeState = this.isFree;
                            MutableState priceState = this.priceText;
                            // Price stays 0.0 for a free script or text that does not parse;
                            // "9.90" gives 9.9, "abc" gives 0.0 and "-5" gives -5.0.
                            if (!((Boolean) freeState.getValue()).booleanValue() && (parsedPrice = StringsKt.toDoubleOrNull((String) priceState.getValue())) != null) {
                                price = parsedPrice.doubleValue();
                            } else {
                                price = 0.0;
                            }
                            // Free scripts skip this check; a paid one at 0.0 or less, as from
                            // "abc" or "-5", gets the valid-price Toast.
                            if (!((Boolean) freeState.getValue()).booleanValue() && price <= 0.0) {
                                Toast.makeText(context, subPageStrings.getFillValidPrice(), Toast.LENGTH_SHORT).show();
                            } else {
                                MutableState uploadingState = this.logoUploading;
                                // A true logo-uploading flag blocks submission until it turns
                                // false.
                                if (((Boolean) uploadingState.getValue()).booleanValue()) {
                                    Toast.makeText(context, subPageStrings.getLogoUploadingWait(), Toast.LENGTH_SHORT).show();
                                } else {
                                    MutableState submittingState = this.submitting;
                                    // Set before the drafts are saved and the coroutine launched;
                                    // the same state object goes to ScriptUploadCoroutine, and
                                    // nothing in this method sets it back to false.
                                    submittingState.setValue((Boolean) true);
                                    String scriptId = this.scriptId;
                                    UploadDraftStorage draftStorage = this.scriptRepository;
                                    // Drafts are written synchronously under scriptId before the
                                    // upload coroutine starts.
                                    draftStorage.saveDescription(scriptId, description);
                                    MutableState pathState = this.logoPath;
                                    // A blank path, such as an empty string, skips saving the icon
                                    // URL.
                                    if (!StringsKt.isBlank((String) pathState.getValue())) {
                                        draftStorage.saveIconUrl(scriptId, (String) pathState.getValue());
                                    }
                                    CoroutineScope coroutineScope = this.scope;
                                    MarketRepository marketRepository = this.uploadRepository;
                                    MutableState progress = this.progressState;
                                    Function0 successCallback = this.onSuccess;
                                    // The coroutine receives the trimmed text, the parsed price,
                                    // the category id, the free and progress states, both
                                    // callbacks and the submitting state.
                                    ScriptUploadCoroutine scriptUploadCoroutine = new ScriptUploadCoroutine(marketRepository, script, id, name, handle, description, price, freeState, progress, pathState, context, subPageStrings, successCallback, loginCallback, submittingState);
                                    // launch returns at once, so this method returns Unit while
                                    // the upload continues in the scope.
                                    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, scriptUploadCoroutine);
                                }
                            }
                        }
                    }
                }
            }
        }
        return unit;
    }
}
