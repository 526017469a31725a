package fleet.frontend.editor.actions

import com.jetbrains.rhizomedb.Entity
import fleet.common.document.DocumentEntity
import kotlin.ranges.LongRange

/**
 * Returns line ranges which should not be trimmed
 */
interface IgnoredLinesForTrimProvider : Entity {
  /**
   * Ranges are inclusive line numbers; a single line appears as n..n.
   */
  fun ignoredLineRanges(document: DocumentEntity): List<LongRange>
}
