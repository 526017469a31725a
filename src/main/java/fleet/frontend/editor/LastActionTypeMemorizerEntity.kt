/*
 * Listens for editor commands and keeps the type of the most recently finished one.
 */
package fleet.frontend.editor

import andel.editor.EditorCommandType

interface LastActionTypeMemorizerEntity: EditorCommandListenerEntity {
  var lastAction: EditorCommandType
  override fun commandFinished(commandType: EditorCommandType) {
    lastAction = commandType
  }
}
