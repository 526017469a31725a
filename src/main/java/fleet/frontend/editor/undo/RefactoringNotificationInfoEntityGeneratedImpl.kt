/*
 * Stores a refactoring notification entity in the database. Each stored property reads and writes
 * its value through RTget and RTset, using an attribute id from the entitySchema passed in at
 * construction. The derived caption texts, message and finished flag come from
 * RefactoringNotificationInfoEntity's default bodies.
 */
package fleet.frontend.editor.undo

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.api.workspace.document.UndoApi.GlobalCommandStats

class RefactoringNotificationInfoEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: RefactoringNotificationInfoEntityGeneratedSchema
): BaseEntity(eid, RefactoringNotificationInfoEntity::class, initialized),
  RefactoringNotificationInfoEntity {

  /**
   * The stored value is cast to a non-null String, so reading it throws if the attribute holds
   * null or a value of another type.
   */
  override var changeDescription: String
    get() = RTget(this as Entity, entitySchema.changeDescriptionAttr) as String
    set(value) {
      RTset(this as Entity, entitySchema.changeDescriptionAttr, value)
    }

  /**
   * The qualified super call picks the RefactoringNotificationInfoEntity default body over any
   * other inherited one, and the same holds for the other derived properties below.
   */
  override val caption: String
    get() = super<RefactoringNotificationInfoEntity>.caption

  override val fullCaption: String
    get() = super<RefactoringNotificationInfoEntity>.fullCaption

  override var globalUndoLogRef: Long
    get() = RTget(this as Entity, entitySchema.globalUndoLogRefAttr) as Long
    set(value) {
      RTset(this as Entity, entitySchema.globalUndoLogRefAttr, value)
    }

  override val finished: Boolean
    get() = super<RefactoringNotificationInfoEntity>.finished

  override var problems: List<String>
    get() = RTget(this as Entity, entitySchema.problemsAttr) as List<String>
    set(value) {
      RTset(this as Entity, entitySchema.problemsAttr, value)
    }

  override val message: String
    get() = super<RefactoringNotificationInfoEntity>.message

  override var stats: GlobalCommandStats
    get() = RTget(this as Entity, entitySchema.statsAttr) as GlobalCommandStats
    set(value) {
      RTset(this as Entity, entitySchema.statsAttr, value)
    }

  override var captionP: String
    get() = RTget(this as Entity, entitySchema.captionPAttr) as String
    set(value) {
      RTset(this as Entity, entitySchema.captionPAttr, value)
    }
}
