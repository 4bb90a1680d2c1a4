/*
 * A coroutine body that navigates to a captured route only when that route is non-null, not blank
 * and not exactly index; otherwise it does nothing. It runs to completion in one step and never
 * suspends. invoke first builds a fresh copy through create, bound to the given continuation, and
 * then runs invokeSuspend on it with Unit.
 */
package app.navigation.actions;

import kotlin.ResultKt;

import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import androidx.navigation.NavHostController;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

public final class RouteNavigationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String route;
    public final NavHostController navController;

    public RouteNavigationCoroutine(String route, NavHostController navController, Continuation completion) {
        // Arity 2 matches the scope-and-continuation pair that invoke receives.
        super(2, completion);
        this.route = route;
        this.navController = navController;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new RouteNavigationCoroutine(this.route, this.navController, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RouteNavigationCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The incoming result goes to ResultKt.throwOnFailure before the route is read.
        ResultKt.throwOnFailure(obj);
        String str = route;
        // Navigate only to a real, non-start route
        if (str != null && !StringsKt.isBlank(str) && !str.equals("index")) {
            navController.navigate(str);
        }
        return Unit.INSTANCE;
    }
}
