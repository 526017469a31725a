// Stand-in for the editor engine: the plain-call forms of some editor helpers (kept apart from their extension forms).
package andel.editor

import andel.text.TextRange

fun MutableEditor.getCarets(): List<Caret> = multiCaret.carets
fun moveCarets(editor: MutableEditor, moves: List<Caret>) = editor.multiCaret.moveCarets(moves)
fun deleteRanges(document: MutableDocument, ranges: Collection<TextRange>) = document.deleteRanges(ranges)
