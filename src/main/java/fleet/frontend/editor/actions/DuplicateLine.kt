/*
 * Implements the duplicate action for editors: a presenter picks the action's label from the caret
 * count and whether carets select text, and the command builds one insert per caret. The command
 * composes those inserts into a single document edit and then moves every caret by a shift
 * computed for it. All of this runs inside one EDIT command under the default undo group key.
 */
package fleet.frontend.editor.actions

import andel.editor.Caret
import andel.editor.CaretPosition
import andel.editor.EditorCommandType
import andel.editor.MutableEditor
import andel.editor.carets
import andel.editor.substring
import andel.operation.Operation
import andel.operation.plus
import andel.undo.DefaultUndoGroupKey
import fleet.frontend.actions.editorEntity
import fleet.frontend.editor.multiCaret
import noria.model.ActionContext
import noria.model.ActionPresentation

val duplicateLinePresenter: (ActionContext) -> ActionPresentation? = { actionContext ->
    actionContext.editorEntity?.let { editor ->
        val isSingleCaret = editor.multiCaret.carets.size == 1
        val hasSelections = editor.multiCaret.carets.any { it.hasSelection() }
        val hasEmptySelections = editor.multiCaret.carets.any { !it.hasSelection() }
        // Each caret either has a selection or not, so any caret sets one flag; with no carets
        // this require throws.
        require(hasSelections || hasEmptySelections)
        // The single-caret cases are checked first, so one selecting caret reads "Duplicate
        // Selection"; mixed carets are checked before uniform ones.
        val name = when {
            isSingleCaret && hasSelections -> "Duplicate Selection"
            isSingleCaret && hasEmptySelections -> "Duplicate Line"
            hasSelections && hasEmptySelections -> "Duplicate Lines/Selections"
            hasSelections -> "Duplicate Selections"
            hasEmptySelections -> "Duplicate Lines"
            else -> error("these are all cases")
        }
        ActionPresentation(name)
    }
}

fun MutableEditor.duplicateLine() {
    command(EditorCommandType.EDIT, DefaultUndoGroupKey) {
        data class CaretMutation(
            val caret: Caret,
            val shift: Long,
            val operation: Operation,
        )

        // Carets are grouped by line number and the lines are taken in ascending order, so the
        // operations follow document order.
        val lines = document.text.lines()
        val shiftsAndOperations = carets
            .groupBy { caret ->
                val caretLine = lines.atCharOffset(caret.offset)
                caretLine.lineNumber
            }
            .entries
            .sortedBy { it.key }
            .map { it.value }
            .flatMap { caretsForLine ->

                val selectionLength = caretsForLine
                    .filter { it.hasSelection() }
                    .sumOf { it.selection.length }

                // Running shift for carets on this line: grows with each duplicated line, shrinks past each selection
                var nThAccumulation = selectionLength
                // On each line the carets are handled by offset, and the running total starts at
                // the sum of that line's selection lengths.
                caretsForLine
                    .sortedBy { it.offset }
                    .map { caret ->
                        if (caret.hasSelection()) {
                            // The copy goes right after the selection end, so shifting by the
                            // selection length lands the selection on the copy: [4,7) becomes
                            // [7,10).
                            val shift = caret.selection.length
                            val op = Operation.insertAt(
                                pos = caret.selection.end,
                                str = document.text.substring(caret.selection),
                                leaveAfter = document.text.charsCount()
                            )
                            nThAccumulation -= shift
                            CaretMutation(caret = caret, shift = shift, operation = op)
                        } else {
                            val caretLine = lines.atCharOffset(caret.offset)
                            // One newline plus the line text; for the line "abc" that is 4
                            // characters, inserted at the line's end.
                            val shift = 1L + caretLine.lengthL
                            val op = Operation.insertAt(
                                pos = caretLine.toChar,
                                str = "\n$caretLine",
                                leaveAfter = document.text.charsCount()
                            )
                            // The recorded shift is the running total, not this caret's own
                            // insert. Two plain carets on "abc" with no selections record 4 and 8.
                            nThAccumulation += shift
                            CaretMutation(
                                caret = caret,
                                shift = nThAccumulation,
                                operation = op
                            )
                        }
                    }
            }

        // single() throws unless each caret id produced exactly one mutation.
        val shiftPerCaret = shiftsAndOperations.groupBy { it.caret.caretId }
            .mapValues { (_, v) -> v.single() }
            .mapValues { it.value.shift }

        val operations = shiftsAndOperations.map { it.operation }
        // Every operation was built against the unedited text length, and they are joined with
        // plus starting from an empty operation of that length.
        document.edit(operations.fold(Operation.empty(document.text.charsCount())) { acc, item -> acc + item })
        multiCaret.moveCarets(
            carets.map { caret ->
                val shift = requireNotNull(shiftPerCaret[caret.caretId])
                val position = caret.position
                // The offset and both selection ends move by the same amount, so the selection
                // length is kept.
                caret.move(CaretPosition(position.offset + shift, position.selectionStart + shift, position.selectionEnd + shift))
            }
        )
    }
}

/**
 * Adapts duplicateLine to the action signature and ignores the context.
 */
internal val DuplicateLine = { editor: MutableEditor, _: ActionContext -> editor.duplicateLine() }
