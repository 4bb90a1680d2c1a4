/*
 * Runs a login with the current email, password and captcha values. It sets isLoggingIn, calls
 * fetchFiltered, shows a toast for the outcome and clears isLoggingIn at the end. Because it
 * implements a suspending function of CoroutineScope, the handler can be passed directly where
 * such a function is expected. The scope argument itself is not used.
 */
package app.ui.callbacks

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.brinonia.clickpro.data.InvitePaidRepository
import com.brinonia.clickpro.ui.localization.AppStrings
import kotlinx.coroutines.CoroutineScope

class LoginHandler(
    private val loginRepository: InvitePaidRepository,
    private val isLoggingIn: MutableState<Boolean>,
    private val emailState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val captchaState: MutableState<String>,
    private val context: Context,
    private val strings: AppStrings,
    private val onLoginSuccess: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = login()

    suspend fun login() {
        isLoggingIn.value = true
        
        val loginResult = loginRepository.fetchFiltered(
            emailState.value,
            passwordState.value,
            captchaState.value
        )
        
        if (loginResult.isSuccess) {
            val result = loginResult.getOrThrow()
            Toast.makeText(context, strings.loginSuccess, Toast.LENGTH_SHORT).show()
            
            // A non-null kickedDeviceTip appears as a second, longer toast after the success
            // toast.
            if (result.kickedDeviceTip != null) {
                Toast.makeText(context, result.kickedDeviceTip, Toast.LENGTH_LONG).show()
            }
            
            onLoginSuccess()
        }
        
        // A Result is either a success or a failure, so only one of the two toast branches runs. A
        // failure with no message falls back to loginFailed.
        val exception = loginResult.exceptionOrNull()
        if (exception != null) {
            Toast.makeText(
                context,
                exception.message ?: strings.loginFailed,
                Toast.LENGTH_SHORT
            ).show()
        }
        
        isLoggingIn.value = false
    }
}
