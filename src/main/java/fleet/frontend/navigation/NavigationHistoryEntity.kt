package fleet.frontend.navigation

import com.jetbrains.rhizomedb.DbContext
import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.retractEntity
import fleet.util.logging.KLogger
import fleet.util.logging.logger
import kotlinx.collections.immutable.PersistentList

interface NavigationHistoryEntity : RetractableEntity {
  var position: Int
  var places : PersistentList<NavigationHistoryEntryEntity>

  // Retracting the history also retracts all of its entries.
  override fun onRetract(): RetractableEntity.Callback? {
    // The list is read now, so the callback retracts the entries this history held when retraction
    // began.
    val places = places
    return RetractableEntity.Callback {
      // Retracting entries needs a mutable database context, so the callback takes one on the
      // current thread.
      DbContext.threadBound.ensureMutable {
        places.forEach { retractEntity(it.eid) }
      }
    }
  }

  companion object {
    val logger: KLogger = logger<NavigationHistoryEntity>()
  }
}
