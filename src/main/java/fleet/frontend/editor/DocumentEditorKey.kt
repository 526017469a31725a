/*
 * Keys a document component per editor: an editor component key paired with an editor id.
 */
package fleet.frontend.editor

import andel.editor.DocumentComponent
import andel.editor.DocumentComponentKey
import andel.editor.EditorComponentKey

data class DocumentEditorKey<C: DocumentComponent>(
  val editorComponentKey: EditorComponentKey<C>,
  val editorId: Long
) : DocumentComponentKey<C>
