package fleet.frontend.layout

import com.jetbrains.rhizomedb.entityClass
import fleet.dock.connectors.DockActionOwner
import fleet.frontend.actions.ActionsReports
import fleet.kernel.ChangeScope
import fleet.kernel.register
import kotlin.reflect.KClass

/**
 * Uses the runtime entity class, not the static type.
 */
val ActionOwnerEntity.ownerName: String
  get() = this.entityClass.ownerName

val KClass<out ActionOwnerEntity>.ownerName: String
  get() = this.simpleName ?: "unknown"

fun ChangeScope.registerDockActionOwners() {
  // The extension provides a supplier of the ids of all dock action owners
  ActionsReports.actionOwnersEP.register(this) {
    {
      DockActionOwner.values().map { it.id }
    }
  }
}
