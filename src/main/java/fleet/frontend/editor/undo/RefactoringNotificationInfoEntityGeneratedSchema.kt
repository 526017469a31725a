/*
 * Holds the attribute ids of a refactoring notification entity. Acting as its factory, it passes
 * itself to each new instance so that the accessors can use those ids.
 */
package fleet.frontend.editor.undo

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class RefactoringNotificationInfoEntityGeneratedSchema(
  val globalUndoLogRefAttr: Long,
  val problemsAttr: Long,
  val statsAttr: Long,
  val captionPAttr: Long,
  val changeDescriptionAttr: Long
): EntityFactory {

  override fun create(eid: Long, initialized: Boolean): Entity =
    RefactoringNotificationInfoEntityGeneratedImpl(eid, initialized, this)
}
