/*
 * Builds one shared OkHttp client and Retrofit instance on first use and hands out
 * Retrofit-generated proxies for each backend API group. Reading any API property starts a lazy
 * chain: the proxy needs retrofit, retrofit needs the OkHttp client, and the client installs
 * AuthInterceptor before the logger. Each request then passes through AuthInterceptor. It reads
 * the stored token and attaches it, and after the response it decides whether the token was
 * rejected. On rejection it clears the stored login and emits a throttled signal through
 * TokenErrorChecker, and the response itself is still returned to the caller unchanged.
 */
package com.brinonia.clickpro.data.api

import android.os.SystemClock
import com.brinonia.clickpro.data.AuthStorage
import com.brinonia.clickpro.data.GsonProvider
import com.brinonia.clickpro.data.TokenErrorChecker
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiClient {

    /**
     * Built once; every proxy below shares this client and so shares its timeouts and
     * interceptors.
     */
    private val okHttpClient: OkHttpClient by lazy { obtainOkHttpClient() }
    private val retrofit: Retrofit by lazy { obtainRetrofit() }
    val authApi: AuthApi by lazy { obtainAuthApi() }
    val ossApi: OssApi by lazy { obtainOssApi() }
    val scriptCategoryApi: ScriptCategoryApi by lazy { obtainScriptCategoryApi() }
    val scriptMarketApi: ScriptMarketApi by lazy { obtainScriptMarketApi() }
    val scriptPayApi: ScriptPayApi by lazy { obtainScriptPayApi() }
    val scriptUserDownloadApi: ScriptUserDownloadApi by lazy { obtainScriptUserDownloadApi() }
    val scriptUserVipApi: ScriptUserVipApi by lazy { obtainScriptUserVipApi() }
    val vipDeviceApi: VipDeviceApi by lazy { obtainVipDeviceApi() }
    val vipPayApi: VipPayApi by lazy { obtainVipPayApi() }

    private fun obtainScriptCategoryApi(): ScriptCategoryApi = retrofit.create(ScriptCategoryApi::class.java)
    private fun obtainScriptUserVipApi(): ScriptUserVipApi = retrofit.create(ScriptUserVipApi::class.java)
    private fun obtainAuthApi(): AuthApi = retrofit.create(AuthApi::class.java)
    private fun obtainOssApi(): OssApi = retrofit.create(OssApi::class.java)
    private fun obtainScriptMarketApi(): ScriptMarketApi = retrofit.create(ScriptMarketApi::class.java)
    /**
     * Public and static for Java callers; unlike the vipPayApi property, each call runs
     * retrofit.create again instead of reusing the cached proxy.
     */
    @JvmStatic fun obtainVipPayApi(): VipPayApi = retrofit.create(VipPayApi::class.java)
    private fun obtainVipDeviceApi(): VipDeviceApi = retrofit.create(VipDeviceApi::class.java)
    /**
     * Like obtainVipPayApi, this bypasses the cached scriptPayApi and creates a new proxy on every
     * call.
     */
    @JvmStatic fun obtainScriptPayApi(): ScriptPayApi = retrofit.create(ScriptPayApi::class.java)
    private fun obtainScriptUserDownloadApi(): ScriptUserDownloadApi = retrofit.create(ScriptUserDownloadApi::class.java)

    private fun obtainRetrofit(): Retrofit {
        val client = okHttpClient
        val gson = GsonProvider.gson
        // BASE_URL is read only while the lazy retrofit is first built, so setting
        // clickpro.api.baseUrl after that has no effect on this client.
        val base = ApiConfig.BASE_URL
        return Retrofit.Builder()
            .baseUrl(base)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    private fun obtainOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .apply {
                /* connect / read / write timeout 30s */
                this.connectTimeout(30L, TimeUnit.SECONDS)
                this.readTimeout(30L, TimeUnit.SECONDS)
                this.writeTimeout(30L, TimeUnit.SECONDS)
                /* addInterceptor(AuthInterceptor) */
                this.addInterceptor(AuthInterceptor())
                /* logging interceptor with BASIC level */
                this.addInterceptor(HttpLoggingInterceptor().apply {
                    this.level = HttpLoggingInterceptor.Level.BASIC
                    // AuthInterceptor is added first, so the logger sees the Bearer header it
                    // added. Redaction keeps the token out of header-level logs.
                    this.redactHeader("Authorization")
                })
            }.build()
    }

    /**
     * 认证拦截器：注入 Bearer token；如果响应表明 token 失效（401、业务码 401 或 msg 表示失效），清理登录态并发出通知。
     */
    class AuthInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // Read from preferences on every request, so a new login or a clearLogin takes effect
            // on the next call without rebuilding the client.
            val token = AuthStorage.getPrefs().getString("token", null)
            /* withinGate = token is blank or null */
            val withinGate = token.isNullOrBlank()
            val request = chain.request().newBuilder().apply {
                /* addHeader("Authorization", "Bearer $token") */
                if (!withinGate) this.addHeader("Authorization", "Bearer $token")
            }.build()
            val response = chain.proceed(request)
            /* 仅在真正带 token 的请求之后检查失效 */
            if (withinGate.not() && isUnauthorizedResponse(response)) {
                // The login is cleared on every rejected response, even when the notice below is
                // suppressed by the throttle.
                AuthStorage.clearLogin()
                // elapsedRealtime is monotonic, so changing the wall clock cannot shorten or
                // stretch the 800 ms window.
                val now = SystemClock.elapsedRealtime()
                // Holds the time of the last emitted notice; example: a notice at 10000, a
                // rejection at 10500 (gap 500) stays silent, and one at 10900 (gap 900) emits and
                // stores 10900.
                val lastEmit = TokenErrorChecker.requestCounter
                /* 800ms 内只发出一次失效通知 */
                if (now - lastEmit.get() >= 800L) {
                    lastEmit.set(now)
                    TokenErrorChecker.concurrencyGate.tryEmit(Unit)
                }
            }
            return response
        }

        /** 检查响应码、body 业务码以及 msg 是否表示 token 失效 */
        private fun isUnauthorizedResponse(response: Response): Boolean {
            return try {
                // An HTTP 401 skips body inspection and falls through to true.
                if (response.code != 401) {
                    // peekBody copies at most 64 KB without consuming the stream, so the Retrofit
                    // converter can still read the body; a longer body is cut off and then fails
                    // to parse.
                    val body = response.peekBody(64L * 1024).string()
                    if (body.isBlank()) return false
                    // A body that is not a JSON object, such as an array, HTML or a truncated
                    // copy, throws here and ends in false through the catch.
                    val json = JSONObject(body)
                    // Example: HTTP 200 with {"code":401} returns true; with
                    // {"code":500,"msg":...} the result comes from isAuthError on msg; a missing
                    // code counts as 0.
                    if (json.optInt("code", 0) != 401) {
                        return TokenErrorChecker.isAuthError(json.optString("msg"))
                    }
                }
                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
