/*
 * Backs each DialogEntity property with a database attribute. Every getter reads this entity's
 * value for an attribute id held by entitySchema, and every setter writes it through RTset. Those
 * ids come from the schema object built at registration, so that schema must exist before any
 * instance.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import noria.model.ActionContext

import java.util.EnumSet

/**
 * entitySchema is the factory that created this instance, so all instances from one factory
 * resolve the same attribute ids.
 */
public class DialogEntityGeneratedImpl(eid: Long, initialized: Boolean, public val entitySchema: DialogEntityGeneratedSchema) : BaseEntity(eid, DialogEntity::class, initialized), DialogEntity {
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
}
