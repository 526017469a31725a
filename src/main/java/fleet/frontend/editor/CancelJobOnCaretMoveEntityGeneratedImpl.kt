/*
 * Backs each property of CancelJobOnCaretMoveEntity with an attribute from the given schema.
 * Getters read through RTget and cast the value to the declared type, and setters write through
 * RTset.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.common.document.DocumentEntity
import fleet.common.document.EditorEntity
import fleet.common.document.LocalAnchor

import kotlinx.coroutines.Job

class CancelJobOnCaretMoveEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: CancelJobOnCaretMoveEntityGeneratedSchema) : BaseEntity(eid, CancelJobOnCaretMoveEntity::class, initialized), CancelJobOnCaretMoveEntity {
  /**
   * If the value stored under the attribute is not of the declared type, the cast throws
   * ClassCastException.
   */
  override var document: DocumentEntity
      get() = RTget(this, entitySchema.documentAttr) as DocumentEntity
      set(value) = RTset(this, entitySchema.documentAttr, value)
  override var editor: EditorEntity
      get() = RTget(this, entitySchema.editorAttr) as EditorEntity
      set(value) = RTset(this, entitySchema.editorAttr, value)
  override var cancellableJob: Job
      get() = RTget(this, entitySchema.cancellableJobAttr) as Job
      set(value) = RTset(this, entitySchema.cancellableJobAttr, value)
  override var initialOffsetAnchor: LocalAnchor
      get() = RTget(this, entitySchema.initialOffsetAnchorAttr) as LocalAnchor
      set(value) = RTset(this, entitySchema.initialOffsetAnchorAttr, value)
  /**
   * sourceId is typed Any, so its getter returns the stored value without a cast.
   */
  override var sourceId: Any
      get() = RTget(this, entitySchema.sourceIdAttr)
      set(value) = RTset(this, entitySchema.sourceIdAttr, value)
}
