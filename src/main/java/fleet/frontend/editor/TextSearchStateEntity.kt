/*
 * Search state bound to one session, holding its range workers, their creators, an edit log and
 * the last editor.
 */
package fleet.frontend.editor

import andel.EditLog

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Entity

import kotlinx.collections.immutable.PersistentList

internal interface TextSearchStateEntity : Entity {
  /**
   * Deleting the referenced session cascades to delete this state.
   */
  @CascadeDeleteBy
  public var searchSession: TextSearchSessionEntity

  public var searchWorkers: PersistentList<RangeSearchWorker>

  public var searchWorkerCreators: SearchWorkerCreators

  public var editLog: EditLog

  public var lastEditor: TextSearchEditor
}
