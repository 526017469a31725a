/*
 * Serializable record of one editor's restorable state: which file it shows, where its carets sit,
 * and a delay flag.
 */
package fleet.frontend.layout.recovery

import andel.editor.CaretPosition
import fleet.api.FileAddress
import kotlinx.serialization.Serializable

@Serializable
data class EditorLayoutEntityData18(
  val fileAddress: FileAddress,
  @Deprecated("use caretPositions")
  val caretOffsets: List<Long>? = null,
  val caretPositions: List<CaretPosition>? = null,
  val delay: Boolean = true,
)
