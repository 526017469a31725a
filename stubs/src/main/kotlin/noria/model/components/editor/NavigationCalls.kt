// Stand-in for the UI toolkit's editor caret functions: the plain-call forms (editor as first argument).
package noria.model.components.editor

import andel.editor.MutableEditor
import noria.model.IEditorViewport

fun navigateAllCarets(editor: MutableEditor, move: CaretMove, select: Boolean = false) = editor.navigateAllCarets(move, select)
fun navigateAllCarets(editor: MutableEditor, move: ViewportCaretMove, viewport: IEditorViewport?, select: Boolean = false) =
  editor.navigateAllCarets(move, viewport, select)
fun navigateAllCarets(editor: MutableEditor, move: WordCaretMove, honorCamelHumps: Boolean, select: Boolean = false) =
  editor.navigateAllCarets(move, honorCamelHumps, select)
fun deleteToLineStart(editor: MutableEditor) = editor.deleteToLineStart()
fun deleteToLineEnd(editor: MutableEditor) = editor.deleteToLineEnd()
