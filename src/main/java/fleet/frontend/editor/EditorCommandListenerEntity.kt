/*
 * An entity tied to an EditorEntity through a reference marked @CascadeDeleteBy, exposing
 * commandFinished, which takes an EditorCommandType.
 */
package fleet.frontend.editor

import andel.editor.EditorCommandType
import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Entity
import fleet.common.document.EditorEntity

interface EditorCommandListenerEntity : Entity {
  @CascadeDeleteBy
  var editor: EditorEntity

  fun commandFinished(commandType: EditorCommandType)
}
