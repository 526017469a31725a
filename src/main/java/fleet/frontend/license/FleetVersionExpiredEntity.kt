/*
 * Starts a worker that reads an expiration time from the current ship's bundle metadata. Once
 * fewer than two days remain, or the time has passed, it opens a non-modal
 * FleetVersionExpiredEntity dialog in every window. The worker polls every five seconds until a
 * message applies. It then creates all the dialogs in one change inside a kernel saga and stops,
 * so each worker shows its dialogs at most once.
 */
package fleet.frontend.license

import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.singleton
import fleet.dock.api.DockApi
import fleet.frontend.FrontendEntity
import fleet.frontend.layout.CloseOn
import fleet.frontend.layout.DialogEntity
import fleet.frontend.layout.WindowEntity
import fleet.frontend.layout.showDialog
import fleet.kernel.ChangeScope
import fleet.kernel.change
import fleet.kernel.kernel
import fleet.kernel.saga
import fleet.kernel.worker
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.EnumSet
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

interface FleetVersionExpiredEntity: DialogEntity {
  var message: String
}

fun ChangeScope.fleetExpirationWorker() {
  worker("fleet expiration worker") {
    val shipId = singleton<FrontendEntity>().shipId
    // The !! requires a DockApi element in the worker's coroutine context; an unknown ship id
    // yields null, which ends the worker below.
    val shipBundleDescriptor = coroutineContext[DockApi.Companion]!!.shipScope.ships.value[shipId]?.shipBundleDescriptor
    // the bundle meta stores the expiration date as epoch seconds (UTC)
    val expirationDate = shipBundleDescriptor
                           ?.meta?.get("expirationDate")
                           ?.toLongOrNull()
                           ?.let { LocalDateTime.ofEpochSecond(it, 0, ZoneOffset.UTC) } ?: return@worker

    while (true) {
      // toDays truncates, so 36 hours left gives 1, which fails the first two branches and picks
      // the two-day message.
      val daysUntilExpiration = Duration.between(LocalDateTime.now(), expirationDate).toDays()
      val message = when {
        daysUntilExpiration < 0 -> "This Fleet version has expired. Once you close it, you will not longer be able to use it"
        daysUntilExpiration < 1 -> "This Fleet version will expire in one day"
        daysUntilExpiration < 2 -> "This Fleet version will expire in two days"
        else -> null
      }
      if (message != null) {
        kernel().saga {
          change {
            byEntityType(WindowEntity::class).forEach { window ->
              new(FleetVersionExpiredEntity::class) {
                this.message = message
                modal = false
                closeOn = EnumSet.noneOf(CloseOn::class.java)
              }.also { dialog ->
                showDialog(window, dialog)
              }
            }
          }
        }
        // Breaking after the first message stops later polls from opening duplicate dialogs in the
        // same windows.
        break
      }
      delay(5.seconds)
    }

  }
}
