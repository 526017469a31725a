/*
 * Implements the connection-failure dialog as a database-backed entity. Each property, whether its
 * own title and message or one it inherits, reads and writes one attribute whose id comes from the
 * schema passed to the constructor. No property keeps a value in a field, so a getter returns
 * whatever the database currently holds for this entity id.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.frontend.layout.CloseOn
import fleet.frontend.layout.ConfirmDialogCommand
import fleet.frontend.layout.LayoutEntity

import java.util.EnumSet

import noria.model.ActionContext

import kotlin.Pair

class ConnectionFailedDialogGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: ConnectionFailedDialogGeneratedSchema,
) : BaseEntity(eid, ConnectionFailedDialog::class, initialized), ConnectionFailedDialog {
  /**
   * Nullable pair; when the stored value is null, the getter returns null.
   */
  override var focusCounter: Pair<kotlin.Long, kotlin.Long>?
    get() = RTget(this, entitySchema.focusCounterAttr) as Pair<kotlin.Long, kotlin.Long>?
    set(value) {
      RTset(this, entitySchema.focusCounterAttr, value)
    }

  /**
   * Holds a reference to another layout entity, or null when there is none.
   */
  override var parent: LayoutEntity?
    get() = RTget(this, entitySchema.parentAttr) as LayoutEntity?
    set(value) {
      RTset(this, entitySchema.parentAttr, value)
    }

  override var closeOn: EnumSet<CloseOn>
    get() = RTget(this, entitySchema.closeOnAttr) as EnumSet<CloseOn>
    set(value) {
      RTset(this, entitySchema.closeOnAttr, value)
    }

  /**
   * Stores a suspending callback that takes an action context and returns a confirm command; null
   * means no default action is set.
   */
  override var defaultAction: (suspend (ActionContext) -> ConfirmDialogCommand)?
    get() = RTget(this, entitySchema.defaultActionAttr) as (suspend (ActionContext) ->
        ConfirmDialogCommand)?
    set(value) {
      RTset(this, entitySchema.defaultActionAttr, value)
    }

  override var modal: kotlin.Boolean
    get() = RTget(this, entitySchema.modalAttr) as kotlin.Boolean
    set(value) {
      RTset(this, entitySchema.modalAttr, value)
    }

  override var message: kotlin.String
    get() = RTget(this, entitySchema.messageAttr) as kotlin.String
    set(value) {
      RTset(this, entitySchema.messageAttr, value)
    }

  override var title: kotlin.String
    get() = RTget(this, entitySchema.titleAttr) as kotlin.String
    set(value) {
      RTset(this, entitySchema.titleAttr, value)
    }
}
