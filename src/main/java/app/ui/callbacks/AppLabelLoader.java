/*
 * Coroutine body that turns the package name held in packageNameState into an app label through
 * PackageManager. A blank name yields an empty string. If the lookup throws, the name itself is
 * returned, so a normal return is always a non-null String. The work finishes in one step without
 * suspending.
 */
package app.ui.callbacks;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.compose.runtime.MutableState;

import app.core.FailureUtils;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class AppLabelLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final MutableState packageNameState;

    public AppLabelLoader(Context context, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.packageNameState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AppLabelLoader(this.context, this.packageNameState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AppLabelLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        FailureUtils.throwIfFailed(obj);
        String str = (String) this.packageNameState.getValue();
        // A null package name throws here, so the lookup never sees null.
        Intrinsics.checkNotNullParameter(str, "packageName");
        // Whitespace counts as blank, so for example "   " returns "" without touching
        // PackageManager.
        if (StringsKt.isBlank(str)) {
            return "";
        }
        // Falls back to the package name when the app label cannot be read
        try {
            PackageManager packageManager = this.context.getPackageManager();
            // For an unknown package, getApplicationInfo throws NameNotFoundException, which the
            // catch below turns into the fallback.
            obj2 = packageManager.getApplicationLabel(packageManager.getApplicationInfo(str, 128)).toString();
        } catch (Exception unused) {
            obj2 = str;
        }
        return obj2;
    }
}
