/*
 * Showing a dialog sets its window as parent and appends its id to the window's overlay order,
 * which dialogs maps back to entities.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.entity
import com.jetbrains.rhizomedb.exists

import fleet.kernel.Change
import fleet.kernel.ChangeScope
import fleet.kernel.Kernel

import kotlinx.coroutines.Deferred

/**
 * exists is checked inside the change, so a dialog already deleted by then is skipped.
 */
public fun closeDialog(kernel: Kernel, dialog: DialogEntity): Deferred<Change> = kernel.changeAsync {
  if (exists(dialog)) {
    closeDialog(dialog)
  }
}

public fun ChangeScope.showDialog(window: WindowEntity, dialog: DialogEntity) {
  dialog.parent = window
  window.overlayOrder = window.overlayOrder.addLast(dialog.eid)
}

public fun ChangeScope.closeDialog(dialog: DialogEntity) {
  if (exists(dialog)) {
    detach(dialog)
    delete(dialog)
  }
}

/**
 * The cast throws if overlayOrder holds an id that is not a dialog.
 */
public val WindowEntity.dialogs: List<DialogEntity>
  get() = overlayOrder.map { eid: Long -> entity(eid) as DialogEntity }
