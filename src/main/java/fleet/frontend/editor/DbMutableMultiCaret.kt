/*
 * Keeps an editor's carets in its database entity: reads go through dbEditor.multiCaret, and
 * writes land on multiCaretEntity. Adding and moving carets both merge the caret list and pass it
 * to setCaretsInternal. That method rebases the carets over any document edits made between
 * building them and entering the change scope, then picks the primary caret. Removing carets, or
 * setting the primary caret, writes the primary id directly.
 */
package fleet.frontend.editor

import andel.bridge
import andel.editor.Caret
import andel.editor.CaretId
import andel.editor.CaretPosition
import andel.editor.MultiCaretData
import andel.editor.MultiCaretMeta
import andel.editor.MutableMultiCaret
import andel.editor.exhaustiveMoves
import andel.editor.mergeCaretsBeforeMoves
import andel.operation.Sticky
import andel.operation.isNotIdentity
import andel.operation.transformOnto

import fleet.common.document.DbMutableDocument
import fleet.common.document.EditorEntity
import fleet.common.document.maybeShared
import fleet.common.document.multiCaretEntity
import fleet.kernel.ChangeScope
import fleet.kernel.isShared
import fleet.util.UID
import fleet.util.openmap.MutableBoundedOpenMap

class DbMutableMultiCaret(val editor: DbMutableEditor) : MutableMultiCaret {
  override val meta: MutableBoundedOpenMap<MultiCaretMeta, Any?> = dbEditor.multiCaret.meta.mutable()

  override val carets: List<Caret>
    get() = dbEditor.multiCaret.carets

  override val multiCaretData: MultiCaretData
    get() = dbEditor.multiCaret.multiCaretData

  val document: DbMutableDocument
    get() = editor.document

  val dbEditor: EditorEntity
    get() = editor.dbEditor

  /**
   * New carets get random ids. The caret returned is the one merged caret that sits on the last
   * requested offset or strictly inside a selection around it, and single throws if there is none
   * or more than one.
   */
  override fun addCarets(positions: List<CaretPosition>): Caret {
    val newCarets = positions.map { Caret(it, CaretId(UID.random())) }
    val merged = mergeCaretsBeforeMoves(carets + newCarets)
    val lastCaretPosition = positions.last()
    setCaretsInternal(merged, lastCaretPosition)
    return merged.single {
      lastCaretPosition.offset == it.offset || (it.position.selectionStart < lastCaretPosition.offset && lastCaretPosition.offset < it.position.selectionEnd)
    }
  }

  override fun removeCarets(carets: Collection<Caret>) {
    changeScope.maybeShared(dbEditor.document) {
      val multiCaret = dbEditor.multiCaretEntity
      // Read before removal, because the primary may be one of the removed carets.
      val oldPrimaryCaretOffset = primaryCaret.offset
      multiCaret.multiCaretData = multiCaret.multiCaretData.removeCarets(carets.map { it.caretId })
      // If the primary was removed, the new primary is the last remaining caret (in list order)
      // before its old offset, else the last caret, else a placeholder id. For example, removing a
      // primary at 10 while 3, 7 and 15 remain picks 7.
      if (carets.any { it.caretId == multiCaret.primaryCaretId }) {
        val carets = multiCaret.multiCaretData.carets
        //pick closest previous caret
        multiCaret.primaryCaretId = carets.lastOrNull { it.offset < oldPrimaryCaretOffset }?.caretId ?: carets.lastOrNull()?.caretId ?: CaretId(UID("undefined"))
      }
    }
  }

  val changeScope: ChangeScope get() = editor.changeScope

  override var primaryCaret: Caret
    get() = dbEditor.multiCaret.primaryCaret
    set(value) {
      // Only the shared path checks that the caret belongs here; an unshared editor accepts any
      // id.
      if (dbEditor.isShared) {
        changeScope.shared {
          require(value.caretId in dbEditor.multiCaret.carets.map { it.caretId })
          dbEditor.multiCaretEntity.primaryCaretId = value.caretId
        }
      }
      else {
        dbEditor.multiCaretEntity.primaryCaretId = value.caretId
      }
    }

  private fun setCaretsInternal(merged: List<Caret>, lastCaretPosition: CaretPosition) {
    // This snapshot is taken outside the change scope, so edits that appear inside it show the
    // carets were built against older text.
    val editsBeforeTransformation = document.edits

    val newMultiCaretData = MultiCaretData().addCarets(merged)

    changeScope.maybeShared(dbEditor.document) {
      val text = dbEditor.document.text

      // compute whether to transform carets or not and what the arrow should look like
      val (multiCaretData, lastCaretPosition) = run {
        val arrow = bridge(editsBeforeTransformation, document.edits)
        // An identity arrow leaves the carets as merged; otherwise they are rebased with
        // restrictMode.
        val multiCaretData = if (arrow.isNotIdentity) {
          newMultiCaretData.edit(arrow, restrictMode = true)
        }
        else {
          newMultiCaretData
        }
        // The requested primary position is rebased the same way, so it can be matched against the
        // rebased carets.
        val lastCaretPosition = transformOnto(lastCaretPosition, arrow, Sticky.LEFT)
        multiCaretData to lastCaretPosition
      }

      dbEditor.multiCaretEntity.multiCaretData = multiCaretData

      // If no caret sits at the rebased position, the last sorted caret becomes primary, and
      // last() throws on an empty list.
      dbEditor.multiCaretEntity.primaryCaretId = (multiCaretData.sortedCarets.firstOrNull {
        // find the same position after transformation
        it.position == lastCaretPosition
      } ?: multiCaretData.sortedCarets.last()).caretId
    }
  }

  override fun moveCarets(moves: List<Caret>) {
    if (moves.isEmpty()) {
      return
    }

    val exhaustiveMoves = exhaustiveMoves(this, moves)
    // The primary follows its own move target, or keeps its current position if it is not moved.
    val lastCaretPosition = moves.firstOrNull { it.caretId == primaryCaret.caretId }?.position ?: primaryCaret.position
    val merged = mergeCaretsBeforeMoves(exhaustiveMoves)
    setCaretsInternal(merged, lastCaretPosition)
  }
}
