/*
 * Implements Workspace as a view over the database: each property reads or writes its attribute
 * through RTget/RTset. It uses the attribute ids held by the WorkspaceGeneratedSchema it was
 * created with, so the object keeps no field values of its own.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.api.WorkspaceId
import noria.model.ActionContext

class WorkspaceGeneratedImpl(eid : Long, initialized : Boolean, val entitySchema : WorkspaceGeneratedSchema) : BaseEntity(eid, Workspace::class, initialized), Workspace {
  override var displayName : String
    get() = RTget(this, entitySchema.displayNameAttr) as String
    set(value) = RTset(this, entitySchema.displayNameAttr, value)
  /**
   * The nullable cast lets an unset loadedDate read as null, while the non-null casts in the other
   * getters fail if the stored value is null.
   */
  override var loadedDate: Long?
  get() = RTget(this, entitySchema.loadedDateAttr) as Long?
  set(value) = RTset(this, entitySchema.loadedDateAttr, value)
  override var workspaceId : WorkspaceId
    get() = RTget(this, entitySchema.workspaceIdAttr) as WorkspaceId
    set(value) = RTset(this, entitySchema.workspaceIdAttr, value)
  /**
   * The open action is stored as a suspend function value in its attribute.
   */
  override var open : suspend (ActionContext) -> Unit
    get() = RTget(this, entitySchema.openAttr) as suspend (ActionContext) -> Unit
    set(value) = RTset(this, entitySchema.openAttr, value)
}
