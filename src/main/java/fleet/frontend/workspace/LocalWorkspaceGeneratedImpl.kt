/*
 * Backs the LocalWorkspace entity interface with properties that hold no value in this class. Each
 * getter calls RTget and each setter calls RTset on this entity, keyed by an attribute id from the
 * shared LocalWorkspaceGeneratedSchema passed in at construction. That schema's create is what
 * builds instances, so every instance reads the same attribute ids. Getters cast the untyped
 * result to the declared type, so a stored value of another type, or null for a non-nullable
 * property, fails on read rather than on write.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.api.WorkspaceId

import kotlin.coroutines.Continuation

import noria.model.ActionContext

class LocalWorkspaceGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: LocalWorkspaceGeneratedSchema
) :
  BaseEntity(eid, LocalWorkspace::class, initialized),
  LocalWorkspace {
  override var displayName: String
    get() {
      val internal = this
      return RTget(internal, entitySchema.displayNameAttr) as String
    }
    set(value: String) {
      val internal = this
      RTset(internal, entitySchema.displayNameAttr, value)
    }

  override var loadedDate: Long?
    get() {
      val internal = this
      // This is a nullable cast, so a loaded date that was never set reads back as null instead of
      // failing.
      return RTget(internal, entitySchema.loadedDateAttr) as Long?
    }
    set(value: Long?) {
      val internal = this
      RTset(internal, entitySchema.loadedDateAttr, value)
    }

  override var open: suspend (ActionContext) -> Unit
    get() {
      val internal = this
      return RTget(internal, entitySchema.openAttr) as suspend (ActionContext) -> Unit
    }
    set(value: suspend (ActionContext) -> Unit) {
      val internal = this
      RTset(internal, entitySchema.openAttr, value)
    }

  override var workspaceId: WorkspaceId
    get() {
      val internal = this
      return RTget(internal, entitySchema.workspaceIdAttr) as WorkspaceId
    }
    set(value: WorkspaceId) {
      val internal = this
      RTset(internal, entitySchema.workspaceIdAttr, value)
    }

  override var locations: List<String>
    get() {
      val internal = this
      // The cast checks only that the value is a List; element types are erased and are not
      // checked here.
      return RTget(internal, entitySchema.locationsAttr) as List<String>
    }
    set(value: List<String>) {
      val internal = this
      RTset(internal, entitySchema.locationsAttr, value)
    }

  override var onDelete: (suspend () -> Unit)?
    get() {
      val internal = this
      return RTget(internal, entitySchema.onDeleteAttr) as (suspend () -> Unit)?
    }
    set(value: (suspend () -> Unit)?) {
      val internal = this
      RTset(internal, entitySchema.onDeleteAttr, value)
    }

  override var running: Boolean
    get() {
      val internal = this
      return RTget(internal, entitySchema.runningAttr) as Boolean
    }
    set(value: Boolean) {
      val internal = this
      RTset(internal, entitySchema.runningAttr, value)
    }
}
