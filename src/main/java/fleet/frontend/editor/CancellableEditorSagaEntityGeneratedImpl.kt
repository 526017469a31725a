/*
 * Backs each property of a CancellableEditorSagaEntity with a database attribute. Getters read the
 * value by the attribute id held in entitySchema and cast it to the property type, and setters
 * write it back under the same id.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.common.document.DocumentEntity
import fleet.common.document.EditorEntity

import kotlinx.coroutines.Job

public class CancellableEditorSagaEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  public val entitySchema: CancellableEditorSagaEntityGeneratedSchema,
) : BaseEntity(eid, CancellableEditorSagaEntity::class, initialized),
    CancellableEditorSagaEntity {
  /**
   * The cast fails if the stored value is not of the property's type.
   */
  public override var document: DocumentEntity
    get() = RTget(this, entitySchema.documentAttr) as fleet.common.document.DocumentEntity
    set(`value`) {
      RTset(this, entitySchema.documentAttr, value)
    }

  public override var editor: EditorEntity
    get() = RTget(this, entitySchema.editorAttr) as fleet.common.document.EditorEntity
    set(`value`) {
      RTset(this, entitySchema.editorAttr, value)
    }

  public override var cancelOnEdit: Boolean
    get() = RTget(this, entitySchema.cancelOnEditAttr) as kotlin.Boolean
    set(`value`) {
      RTset(this, entitySchema.cancelOnEditAttr, value)
    }

  /**
   * The Job object itself is stored as the attribute value, which is how cancelSagas and onCommit
   * reach the running coroutine.
   */
  public override var job: Job
    get() = RTget(this, entitySchema.jobAttr) as kotlinx.coroutines.Job
    set(`value`) {
      RTset(this, entitySchema.jobAttr, value)
    }
}
