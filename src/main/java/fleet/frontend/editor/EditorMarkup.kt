package fleet.frontend.editor

import andel.intervals.Intervals
import andel.lines.Inlay
import andel.lines.Interline
import andel.operation.Operation

/**
 * The editor's own markup: interlines and inlays, both shifted through every edit.
 */
data class EditorMarkup(
  val interlines: Intervals<Long, Interline>,
  val inlays: Intervals<Long, Inlay>,
) {
  fun edit(op: Operation): EditorMarkup = EditorMarkup(interlines.edit(op), inlays.edit(op))
}
