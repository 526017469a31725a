/*
 * Backs FleetVersionExpiredEntity and its inherited dialog and layout properties with database
 * attributes. Every getter calls RTget and every setter calls RTset, using the attribute id held
 * by the entitySchema passed in at construction, so an instance works only with the schema the
 * registrar built.
 */
package fleet.frontend.license

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.frontend.layout.CloseOn
import fleet.frontend.layout.ConfirmDialogCommand
import fleet.frontend.layout.LayoutEntity

import java.util.EnumSet

import noria.model.ActionContext

class FleetVersionExpiredEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: FleetVersionExpiredEntityGeneratedSchema): BaseEntity(
  eid,
  FleetVersionExpiredEntity::class,
  initialized
), FleetVersionExpiredEntity {
  /**
   * Getters cast the stored value to the declared type without checking it, so a value of another
   * type stored under the attribute fails at the cast.
   */
  override var focusCounter: Pair<Long, Long>?
    get() = RTget(this, entitySchema.focusCounterAttr) as Pair<Long, Long>?
    set(value) = RTset(this, entitySchema.focusCounterAttr, value)
  override var parent: LayoutEntity?
    get() = RTget(this, entitySchema.parentAttr) as LayoutEntity?
    set(value) = RTset(this, entitySchema.parentAttr, value)
  override var closeOn: EnumSet<CloseOn>
    get() = RTget(this, entitySchema.closeOnAttr) as EnumSet<CloseOn>
    set(value) = RTset(this, entitySchema.closeOnAttr, value)
  override var defaultAction: (suspend (ActionContext) -> ConfirmDialogCommand)?
    get() = RTget(this, entitySchema.defaultActionAttr) as (suspend (ActionContext) -> ConfirmDialogCommand)?
    set(value) = RTset(this, entitySchema.defaultActionAttr, value)
  override var modal: Boolean
    get() = RTget(this, entitySchema.modalAttr) as Boolean
    set(value) = RTset(this, entitySchema.modalAttr, value)
  /**
   * message reads and writes messageAttr, the one attribute this type declares itself rather than
   * inherits.
   */
  override var message: String
    get() = RTget(this, entitySchema.messageAttr) as String
    set(value) = RTset(this, entitySchema.messageAttr, value)
}
