/*
 * Implements NewFileInTreeEntity by routing every property through RTget and RTset, using the
 * attribute id held in the shared entitySchema. The object itself keeps no property values, only
 * what BaseEntity receives (eid and the initialized flag).
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.common.FsService

class NewFileInTreeEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: NewFileInTreeEntityGeneratedSchema,
) : BaseEntity(eid, NewFileInTreeEntity::class, initialized), NewFileInTreeEntity {
  override var parent: FSDirectory?
    get() {
      return RTget(this, entitySchema.parentAttr) as FSDirectory?
    }
    set(value) {
      RTset(this, entitySchema.parentAttr, value)
    }

  override var fsService: FsService
    get() {
      // This non-null cast throws if the attribute holds no value, as do the casts for root and
      // directory. The parent and committingName getters cast to nullable types, so they return
      // null instead.
      return RTget(this, entitySchema.fsServiceAttr) as FsService
    }
    set(value) {
      RTset(this, entitySchema.fsServiceAttr, value)
    }

  override var root: WorkspaceTreeRoot
    get() {
      return RTget(this, entitySchema.rootAttr) as WorkspaceTreeRoot
    }
    set(value) {
      RTset(this, entitySchema.rootAttr, value)
    }

  override var directory: Boolean
    get() {
      return RTget(this, entitySchema.directoryAttr) as Boolean
    }
    set(value) {
      RTset(this, entitySchema.directoryAttr, value)
    }

  override var committingName: String?
    get() {
      return RTget(this, entitySchema.committingNameAttr) as String?
    }
    set(value) {
      RTset(this, entitySchema.committingNameAttr, value)
    }
}
