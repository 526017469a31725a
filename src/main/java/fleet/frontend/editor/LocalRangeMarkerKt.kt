/*
 * Records a marker's range in the document's local anchor storage, then returns the entity for
 * that marker id.
 */
package fleet.frontend.editor

import andel.editor.RangeMarkerId
import andel.text.TextRange
import fleet.common.document.DocumentEntity
import fleet.common.document.ensureLocalAnchorStorageCreated
import fleet.common.document.localAnchorStorage
import fleet.kernel.ChangeScope
import fleet.util.UID

fun ChangeScope.createRangeMarker(
  dbDocument: DocumentEntity,
  range: TextRange,
  rangeMarkerId: RangeMarkerId = RangeMarkerId(UID.random()),
  closedLeft: Boolean = false,
  closedRight: Boolean = false,
): LocalRangeMarker {
  ensureLocalAnchorStorageCreated(dbDocument)
  // Removing before adding means reusing an id replaces its old range. When no id is passed, a
  // random one is used.
  dbDocument.localAnchorStorage =
    dbDocument.localAnchorStorage.removeRangeMarker(rangeMarkerId)
      .addRangeMarker(rangeMarkerId, range.start, range.end, closedLeft, closedRight)
  // Lookup is by rangeMarkerId, so a repeated id yields the existing entity rather than a second
  // one.
  return getOrCreate(LocalRangeMarker::rangeMarkerId, rangeMarkerId) {
    document = dbDocument
    this.rangeMarkerId = rangeMarkerId
  }
}
