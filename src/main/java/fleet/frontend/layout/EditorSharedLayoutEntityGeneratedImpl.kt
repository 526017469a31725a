/*
 * Implements EditorSharedLayoutEntity over the database. Every getter reads its value with RTget
 * using an attribute id from entitySchema and casts it to the declared type, and every setter
 * writes through RTset. Nothing is cached, so each access goes to the database. The first seven
 * properties are inherited through SharedTabEntity, and the last two are declared by
 * EditorSharedLayoutEntity itself.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.util.UID

class EditorSharedLayoutEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: EditorSharedLayoutEntityGeneratedSchema) : BaseEntity(eid, EditorSharedLayoutEntity::class, initialized), fleet.frontend.layout.EditorSharedLayoutEntity {
  /**
   * storageKey is the only nullable property here, so a missing value reads as null. The other
   * casts are to non-null types and would throw if the stored value were null.
   */
  override var storageKey: fleet.kernel.StorageKey?
    get() {
      return RTget(this, entitySchema.storageKeyAttr) as fleet.kernel.StorageKey?
    }
    set(value) {
      RTset(this, entitySchema.storageKeyAttr, value)
    }
  override var uid: UID
    get() {
      return RTget(this, entitySchema.uidAttr) as UID
    }
    set(value) {
      RTset(this, entitySchema.uidAttr, value)
    }
  override var focused: Boolean
    get() {
      return RTget(this, entitySchema.focusedAttr) as Boolean
    }
    set(value) {
      RTset(this, entitySchema.focusedAttr, value)
    }
  override var previewTab: Boolean
    get() {
      return RTget(this, entitySchema.previewTabAttr) as Boolean
    }
    set(value) {
      RTset(this, entitySchema.previewTabAttr, value)
    }
  override var sharedTabUid: UID
    get() {
      return RTget(this, entitySchema.sharedTabUidAttr) as UID
    }
    set(value) {
      RTset(this, entitySchema.sharedTabUidAttr, value)
    }
  override var user: fleet.common.user.UserEntity
    get() {
      return RTget(this, entitySchema.userAttr) as fleet.common.user.UserEntity
    }
    set(value) {
      RTset(this, entitySchema.userAttr, value)
    }
  override var visible: Boolean
    get() {
      return RTget(this, entitySchema.visibleAttr) as Boolean
    }
    set(value) {
      RTset(this, entitySchema.visibleAttr, value)
    }
  /**
   * document is stored separately from editorEntity, and these setters do nothing to keep the two
   * consistent.
   */
  override var document: fleet.common.document.DocumentEntity
    get() {
      return RTget(this, entitySchema.documentAttr) as fleet.common.document.DocumentEntity
    }
    set(value) {
      RTset(this, entitySchema.documentAttr, value)
    }
  override var editorEntity: fleet.common.document.EditorEntity
    get() {
      return RTget(this, entitySchema.editorEntityAttr) as fleet.common.document.EditorEntity
    }
    set(value) {
      RTset(this, entitySchema.editorEntityAttr, value)
    }
}
