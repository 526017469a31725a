package fleet.frontend.editor.scratch

import andel.editor.CaretPosition

import com.jetbrains.rhizomedb.Version

import fleet.common.document.ScratchId
import fleet.kernel.DurableEntity

/**
 * Tab for a scratch document
 * */
@Version("1")
interface ScratchTabEntity : DurableEntity {
  var scratchId: ScratchId
  /**
   * The whole list is stored as one attribute value, not per caret.
   */
  var caretPositions: List<CaretPosition>
}
