/*
 * Swaps the block of lines under the single caret or its selection with the neighbouring line
 * above or below in one edit command, then shifts the caret and selection to follow the moved
 * text.
 */
package fleet.frontend.editor.actions

import andel.editor.CaretPosition
import andel.editor.EditorCommandType
import andel.editor.MutableEditor
import andel.editor.carets
import andel.editor.moveCarets
import andel.editor.substring
import andel.operation.Operation
import andel.operation.plus

fun MutableEditor.moveLinesUp() = moveLines(true)
fun MutableEditor.moveLinesDown() = moveLines(false)

fun MutableEditor.moveLines(up: Boolean) {
  // Only one caret is supported; with several carets the call does nothing.
  if (carets.size > 1) return
  val caret = carets.first()
  return command(EditorCommandType.EDIT) {
    val text = document.text
    val lines = text.lines(true)
    val offset = caret.offset
    val selection = caret.hasSelection()
    // With a selection, the block runs from the selection start's line to its end's line;
    // otherwise it is just the caret's line.
    val firstLine = if (selection) lines.atCharOffset(caret.selection.start) else lines.atCharOffset(offset)
    val lastLine = if (selection) lines.atCharOffset(caret.selection.end) else lines.atCharOffset(offset)
    val lineText = text.substring(firstLine.fromChar, lastLine.toCharIncludingSeparator)

    if (up) {
      // We change the line with the previous one
      if (!firstLine.isFirstLine) {
        val prev = requireNotNull(firstLine.prev()) { "The line $firstLine is not the first one, should be fine to ask for the prev one." }
        val prevLineWithoutSeparator = text.substring(prev.fromChar, prev.toCharExcludingSeparator)
        val lineTextWithoutSeparator = text.substring(firstLine.fromChar, lastLine.toCharExcludingSeparator)
        // delete { prev line }
        val deletePrev = Operation.deleteAt(prev.fromChar, prevLineWithoutSeparator, text.charsCount())
        // insert { lineText } where the prev line was
        val insertText = Operation.insertAt(prev.fromChar, lineTextWithoutSeparator, text.charsCount())
        // delete { lineText }
        val deleteText = Operation.deleteAt(firstLine.fromChar, lineTextWithoutSeparator, text.charsCount())
        // insert { prev line } where lineText was
        val insertPrev = Operation.insertAt(lastLine.toCharExcludingSeparator, prevLineWithoutSeparator, text.charsCount())

        // All four operations are built against the original text length and applied together as
        // one edit.
        document.edit(deletePrev + insertText + deleteText + insertPrev)

        // The block moves up by the previous line's length, so the caret and selection shift back
        // by that amount.
        val delta = prev.lengthL
        val move = caret.copy(CaretPosition(caret.offset - delta, caret.selection.start - delta, caret.selection.end - delta))
        moveCarets(listOf(move))
      }
    } else {
      if (!lastLine.isLastLine) {
        // We change the line with the next one
        val next = requireNotNull(lastLine.next()) { "The line $lastLine is not the last one, should be fine to ask for the next one." }
        // if next is the last line and is empty, don't do anything
        if (next.isLastLine && next.lengthL == 1L && next.toString() == "\n")
          return@command

        // delete { lineText + '\n' }
        val lineStart = firstLine.fromChar

        val delete = Operation.deleteAt(lineStart, lineText, text.charsCount())

        // If the next line has no trailing newline, a newline is put before the block and the
        // block's own separator is dropped, so the text still ends without one.
        val insert = Operation.insertAt(
          next.toCharIncludingSeparator,
          if (next.asCharSequence().endsWith("\n"))
            lineText
          else
            "\n" + text.substring(firstLine.fromChar, lastLine.toCharExcludingSeparator),
          text.charsCount()
        )

        document.edit(delete + insert)

        // Example: a next line "abc\n" gives a delta of 4; a final "abc" without a newline gives 3
        // + 1 = 4 for the added newline.
        val delta = if (next.asCharSequence().endsWith("\n")) next.lengthL else next.lengthL + 1
        val move = caret.copy(CaretPosition(caret.offset + delta, caret.selection.start + delta, caret.selection.end + delta))
          moveCarets(listOf(move))
      }
    }
  }
}
