/*
 * Loads the invite code and then the points page, writing each result or error message into its
 * own Compose state. A failed first fetch does not stop the second.
 */
package app.ui.callbacks

import androidx.compose.runtime.MutableState
import com.brinonia.clickpro.data.InvitePaidRepository
import com.brinonia.clickpro.data.api.model.SysInviteCodeVo
import com.brinonia.clickpro.data.api.model.InvitePaidUserVo

class InviteCodeLoadCoroutine(
    private val inviteRepository: InvitePaidRepository,
    private val inviteCodeState: MutableState<SysInviteCodeVo?>,
    private val inviteErrorState: MutableState<String?>,
    private val pointsState: MutableState<Long>,
    private val pointsListState: MutableState<List<InvitePaidUserVo>>,
    private val pointsErrorState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>
) {
    public suspend fun execute() {
        try {
          val result = inviteRepository.fetchDefaultPage()
          if (result.isSuccess) {
            inviteCodeState.value = result.getOrNull()
          }
          // On failure only the message is kept, and inviteCodeState keeps its previous value.
          result.exceptionOrNull()?.let { throwable ->
            inviteErrorState.value = throwable.message
          }
          // Asks for page 1 with 50 entries. The pair's first value goes into pointsState as a
          // Long and its second into pointsListState.
          inviteRepository.fetchPage(1, 50).fold(
            onSuccess = { pair ->
              pointsState.value = pair.first.toLong()
              pointsListState.value = pair.second
            },
            onFailure = { throwable ->
              pointsErrorState.value = throwable.message
            }
          )
        } finally {
          // Sits in finally, so loading also ends when a fetch throws.
          loadingState.value = false
        }
    }
}
