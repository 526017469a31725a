/*
 * An entity type with one operation that may schedule a rename for an editor.
 */
package fleet.frontend.actions

import com.jetbrains.rhizomedb.Entity

import fleet.common.document.EditorEntity
import fleet.kernel.Kernel

interface HackyRenamerEntity : Entity {
  fun scheduleRenameIfNeeded(
    kernel: Kernel,
    editorEntity: EditorEntity,
  )
}
