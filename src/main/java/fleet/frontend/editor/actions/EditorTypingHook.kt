/*
 * Declares an entity with a priority and a callback receiving typed text for an editor.
 */
package fleet.frontend.editor.actions

import com.jetbrains.rhizomedb.Entity
import fleet.common.document.EditorEntity
import fleet.kernel.Kernel

interface EditorTypingHook : Entity {
  var priority: Int
  fun onTyping(kernel: Kernel, editor: EditorEntity, typedText: String)
}
