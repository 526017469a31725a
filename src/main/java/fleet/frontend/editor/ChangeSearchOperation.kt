/*
 * Models two kinds of change: discard all results, or apply a document edit whose operations can
 * be merged.
 */
package fleet.frontend.editor

import andel.operation.Operation
import andel.operation.compose

internal sealed interface ChangeSearchOperation {

  object InvalidateResults : ChangeSearchOperation {

    override fun toString(): String = "Invalidate Results"

  }

  @JvmInline
  value class DocumentChanged(val operation: Operation) : ChangeSearchOperation {

    /**
     * Builds a new value rather than mutating, so successive edits fold into one operation.
     */
    fun compose(other: Operation): DocumentChanged =
      DocumentChanged(operation.compose(other))

    override fun toString(): String = "Document Changed"

  }
}
