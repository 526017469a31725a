/*
 * Applies a global diff through the undo service for one user and, once the backend reports the
 * change group has started, may open a refactoring notification. It then suspends until that
 * group's entry in the user's global undo log is finished and adds the entry's final stats to the
 * notification. The undo service, the flow of undo events and the kernel's change and waitFor
 * calls tie these steps together.
 */
package fleet.frontend.util

import andel.undo.UndoGroupAttributes
import andel.undo.UndoGroupKey
import fleet.api.codeinsight.GlobalDiff
import fleet.api.workspace.document.UndoApi
import fleet.common.document.BackendUndoGroupKey
import fleet.common.document.globalUndoModel
import fleet.common.document.stats
import fleet.common.undo.UndoService
import fleet.common.user.UserEntity
import fleet.frontend.editor.undo.RefactoringNotificationInfoEntity
import fleet.frontend.user.currentUser
import fleet.kernel.change
import fleet.kernel.waitFor
import kotlinx.coroutines.flow.FlowCollector

suspend fun applyDiff(
  globalDiff: GlobalDiff,
  groupKey: UndoGroupKey = BackendUndoGroupKey,
  user: UserEntity = currentUser(),
) {
  // With no undo service, or no event flow from applyDiff, the function returns quietly and
  // nothing is shown.
  val service = UndoService.service() ?: return
  val forwards = service.applyDiff(user.uid, globalDiff, groupKey.toAttributes()) ?: return

  forwards.collect(object : FlowCollector<UndoApi.GlobalUndoEvent> {
    override suspend fun emit(value: UndoApi.GlobalUndoEvent) {
      // Only Started events are handled; any other event makes emit return, and collection goes
      // on.
      when (value) {
        is UndoApi.GlobalUndoEvent.Started -> {
          // a notification is shown unless the change count is known to be at most one
          val notificationEntity =
            if (value.stats.totalChanges?.let { it > 1 } != false)
              // For example, totalChanges null or 3 gives true and a notification, while 1 gives
              // false and null; the caption falls back to "Refactoring".
              change {
                val caption = groupKey[UndoGroupAttributes.description] ?: "Refactoring"
                new(RefactoringNotificationInfoEntity::class) {
                  globalUndoLogRef = value.globalGroupRef
                  changeDescription = caption
                  captionP = caption
                  stats = value.stats
                  problems = emptyList()
                }
              }
            else null

          val globalUndoLogModel = user.globalUndoModel

          // Suspends inside emit, so later events wait until this group's log entry is finished.
          waitFor { globalUndoLogModel.globalUndoLogEntry(value.globalGroupRef)?.finished == true }

          if (notificationEntity != null) {
            change {
              // Adds the finished entry's stats to the stats captured at start; the entry's stats
              // may be null.
              notificationEntity.stats = notificationEntity.stats.plus(
                globalUndoLogModel.globalUndoLogEntry(value.globalGroupRef)?.stats)
            }
          }
        }
        else -> return
      }
    }
  })
}
