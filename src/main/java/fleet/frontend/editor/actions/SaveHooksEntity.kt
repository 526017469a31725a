/*
 * Database entity type for hooks run when a document file is saved, each with a priority.
 */
package fleet.frontend.editor.actions

import com.jetbrains.rhizomedb.Entity
import fleet.common.document.DocumentFileEntity

interface SaveHooksEntity : Entity {
  var priority: Int

  suspend fun onSave(documentFile: DocumentFileEntity)
}
