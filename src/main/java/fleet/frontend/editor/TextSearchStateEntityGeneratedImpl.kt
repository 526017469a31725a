/*
 * Exposes the text search state entity's five properties as reads and writes of database
 * attributes. Each getter passes an attribute id from entitySchema to RTget and casts the result,
 * and each setter passes the same id and the new value to RTset, so every instance made by one
 * schema shares those ids.
 */
package fleet.frontend.editor

import andel.EditLog

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import kotlinx.collections.immutable.PersistentList

internal class TextSearchStateEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  public val entitySchema: TextSearchStateEntityGeneratedSchema,
) : BaseEntity(eid, TextSearchStateEntity::class, initialized), TextSearchStateEntity {
  override var editLog: EditLog
    get() = RTget(entitySchema.editLogAttr) as EditLog
    set(value) {
      RTset(entitySchema.editLogAttr, value)
    }

  override var lastEditor: TextSearchEditor
    get() = RTget(entitySchema.lastEditorAttr) as TextSearchEditor
    set(value) {
      RTset(entitySchema.lastEditorAttr, value)
    }

  override var searchSession: TextSearchSessionEntity
    get() = RTget(entitySchema.searchSessionAttr) as TextSearchSessionEntity
    set(value) {
      RTset(entitySchema.searchSessionAttr, value)
    }

  override var searchWorkerCreators: SearchWorkerCreators
    get() = RTget(entitySchema.searchWorkerCreatorsAttr) as SearchWorkerCreators
    set(value) {
      RTset(entitySchema.searchWorkerCreatorsAttr, value)
    }

  /**
   * The cast checks only that the stored value is a PersistentList; because of generic erasure,
   * its elements are not checked here.
   */
  override var searchWorkers: PersistentList<RangeSearchWorker>
    get() = RTget(entitySchema.searchWorkersAttr) as PersistentList<RangeSearchWorker>
    set(value) {
      RTset(entitySchema.searchWorkersAttr, value)
    }
}
