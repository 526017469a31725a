/*
 * Backs every dialog property with a database attribute. Each getter reads through RTget and each
 * setter writes through RTset, using the attribute handles held by entitySchema. The schema object
 * is passed in at construction and is the one the registrar in this package returns from
 * registerSchema.
 */
package fleet.frontend.smartMode

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.frontend.layout.CloseOn
import fleet.frontend.layout.ConfirmDialogCommand
import fleet.frontend.layout.LayoutEntity

import java.util.EnumSet

import kotlin.coroutines.Continuation

import noria.model.ActionContext

class SmartModeActionUnavailableDialogGeneratedImpl : BaseEntity, SmartModeActionUnavailableDialog {
  constructor(eid: Long, initialized: Boolean, entitySchema: SmartModeActionUnavailableDialogGeneratedSchema) : super(eid, SmartModeActionUnavailableDialog::class, initialized) {
    // Set only after the BaseEntity constructor returns, so any property read from inside that
    // constructor would find entitySchema still null.
    this.entitySchema = entitySchema
  }
  val entitySchema: SmartModeActionUnavailableDialogGeneratedSchema

  /**
   * The non-null cast throws if the stored value is null or not a String, and the Boolean
   * properties behave the same way.
   */
  override var message: String
    get() = RTget(entitySchema.messageAttr) as String
    set(value) { RTset(entitySchema.messageAttr, value) }

  override var suggestEnablingSmartMode: Boolean
    get() = RTget(entitySchema.suggestEnablingSmartModeAttr) as Boolean
    set(value) { RTset(entitySchema.suggestEnablingSmartModeAttr, value) }

  /**
   * The cast to a generic function type is unchecked at runtime, so a wrongly typed stored value
   * fails only when it is later used.
   */
  @Suppress("UNCHECKED_CAST")
  override var defaultAction: (suspend (ActionContext) -> ConfirmDialogCommand)?
    get() = RTget(entitySchema.defaultActionAttr) as (suspend (ActionContext) -> ConfirmDialogCommand)?
    set(value) { RTset(entitySchema.defaultActionAttr, value) }

  @Suppress("UNCHECKED_CAST")
  override var closeOn: EnumSet<CloseOn>
    get() = RTget(entitySchema.closeOnAttr) as EnumSet<CloseOn>
    set(value) { RTset(entitySchema.closeOnAttr, value) }

  override var modal: Boolean
    get() = RTget(entitySchema.modalAttr) as Boolean
    set(value) { RTset(entitySchema.modalAttr, value) }

  override var parent: LayoutEntity?
    get() = RTget(entitySchema.parentAttr) as LayoutEntity?
    set(value) { RTset(entitySchema.parentAttr, value) }

  @Suppress("UNCHECKED_CAST")
  override var focusCounter: Pair<Long, Long>?
    get() = RTget(entitySchema.focusCounterAttr) as Pair<Long, Long>?
    set(value) { RTset(entitySchema.focusCounterAttr, value) }
}
