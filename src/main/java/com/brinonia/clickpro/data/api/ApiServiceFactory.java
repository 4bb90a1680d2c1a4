package com.brinonia.clickpro.data.api;

import kotlin.jvm.functions.Function0;

public final class ApiServiceFactory implements Function0<Object> {
    public final int kind;

    public ApiServiceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kind 0 gives the VIP pay API; every other value gives the script pay API.
        switch (this.kind) {
            case 0:
                return ApiClient.obtainVipPayApi();
            default:
                return ApiClient.obtainScriptPayApi();
        }
    }
}
