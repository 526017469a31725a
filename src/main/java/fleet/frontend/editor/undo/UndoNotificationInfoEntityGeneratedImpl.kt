/*
 * Stores an undo or redo notification entity in the database. Its five stored properties go
 * through RTget and RTset with attribute ids from entitySchema. The caption texts, message and
 * finished flag reuse UndoNotificationInfoEntity's default bodies, so each read reflects the
 * current stored values.
 */
package fleet.frontend.editor.undo

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.api.workspace.document.UndoApi.GlobalCommandStats

class UndoNotificationInfoEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: UndoNotificationInfoEntityGeneratedSchema
): BaseEntity(eid, UndoNotificationInfoEntity::class, initialized),
  UndoNotificationInfoEntity {

  override val caption: String
    get() = super<UndoNotificationInfoEntity>.caption

  override val fullCaption: String
    get() = super<UndoNotificationInfoEntity>.fullCaption

  override var globalUndoLogRef: Long
    get() = RTget(this as Entity, entitySchema.globalUndoLogRefAttr) as Long
    set(value) {
      RTset(this as Entity, entitySchema.globalUndoLogRefAttr, value)
    }

  override var problems: List<String>
    get() = RTget(this as Entity, entitySchema.problemsAttr) as List<String>
    set(value) {
      RTset(this as Entity, entitySchema.problemsAttr, value)
    }

  override var stats: GlobalCommandStats
    get() = RTget(this as Entity, entitySchema.statsAttr) as GlobalCommandStats
    set(value) {
      RTset(this as Entity, entitySchema.statsAttr, value)
    }

  /**
   * The cast to String? accepts a stored null, and fullCaption then leaves out the quoted
   * description.
   */
  override var changeDescription: String?
    get() = RTget(this as Entity, entitySchema.changeDescriptionAttr) as String?
    set(value) {
      RTset(this as Entity, entitySchema.changeDescriptionAttr, value)
    }

  /**
   * This is read as a non-null Boolean, so the attribute must hold a value before caption,
   * fullCaption or message is read.
   */
  override var isRedo: Boolean
    get() = RTget(this as Entity, entitySchema.isRedoAttr) as Boolean
    set(value) {
      RTset(this as Entity, entitySchema.isRedoAttr, value)
    }

  override val message: String
    get() = super<UndoNotificationInfoEntity>.message

  /**
   * UndoNotificationInfoEntity does not override finished, so this call reaches the body that
   * interface inherits.
   */
  override val finished: Boolean
    get() = super<UndoNotificationInfoEntity>.finished
}
