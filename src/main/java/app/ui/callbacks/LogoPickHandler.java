/*
 * Reacts to a Uri by recording it in UI state and starting an upload coroutine; a null Uri leaves
 * every state untouched. The three states are set before launch, so the Uri, an empty path and a
 * true loading flag are already in place when LogoUploadCoroutine receives the same states along
 * with the context, the draft storage and the token.
 */
package app.ui.callbacks;

import android.content.Context;
import android.net.Uri;

import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.data.UploadDraftStorage;
import com.brinonia.clickpro.ui.screens.UploadScriptScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;

public final class LogoPickHandler implements Function1 {
    public final CoroutineScope scope;
    public final MutableState logoUri;
    public final MutableState logoPath;
    public final MutableState logoLoading;
    public final Context context;
    public final MutableState logoUrl;
    public final UploadDraftStorage scriptRepository;
    public final String authToken;

    public LogoPickHandler(CoroutineScope coroutineScope, MutableState uriState, MutableState pathState, MutableState loadingState, Context context, MutableState urlState, UploadDraftStorage uploadDraftStorage, String token) {
        this.scope = coroutineScope;
        this.logoUri = uriState;
        this.logoPath = pathState;
        this.logoLoading = loadingState;
        this.context = context;
        this.logoUrl = urlState;
        this.scriptRepository = uploadDraftStorage;
        this.authToken = token;
    }

    @Override
    public final Object invoke(Object obj) {
        Uri uri = (Uri) obj;
        OkHttpClient client = UploadScriptScreenKt.httpClient;
        Unit unit = Unit.INSTANCE;
        if (uri != null) {
            this.logoUri.setValue(uri);
            // Clearing the path drops any earlier logo; if this state is also UploadScriptSubmit's
            // logoPath, a submit before a new path arrives saves no icon URL.
            this.logoPath.setValue("");
            // If this flag is the one UploadScriptSubmit reads as logoUploading, submission is
            // refused with a wait Toast while it stays true.
            this.logoLoading.setValue((Boolean) true);
            Context context = this.context;
            MutableState urlState = this.logoUrl;
            UploadDraftStorage uploadDraftStorage = this.scriptRepository;
            String token = this.authToken;
            MutableState pathState = this.logoPath;
            MutableState uriState = this.logoUri;
            MutableState loadingState = this.logoLoading;
            LogoUploadCoroutine uploadCoroutine = new LogoUploadCoroutine(context, uri, urlState, uploadDraftStorage, token, pathState, uriState, loadingState);
            // Launched with an empty context and default start, so the coroutine runs on the
            // scope's dispatcher and is cancelled with the scope.
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, uploadCoroutine);
            return unit;
        }
        return unit;
    }
}
