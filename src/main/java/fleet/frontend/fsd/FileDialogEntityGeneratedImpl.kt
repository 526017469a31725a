/*
 * Implements FileDialogEntity as a rhizomedb entity. Each property reads and writes one attribute
 * through RTget and RTset, using the attribute id held in entitySchema and casting the stored
 * value back to the declared type. Layout and focus behaviour is delegated to the interface's
 * default implementations, except showChild, which does nothing. Instances are built by
 * FileDialogEntityGeneratedSchema.create, which passes itself in as the schema.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.DbContext
import com.jetbrains.rhizomedb.Mut
import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.frontend.layout.CloseOn
import fleet.frontend.layout.ConfirmDialogCommand
import fleet.frontend.layout.LayoutEntity
import fleet.frontend.layout.ShowOpts
import fleet.frontend.util.ValidationError
import fleet.kernel.ChangeScope
import noria.model.ActionContext
import noria.model.components.TextInputData
import java.util.EnumSet

/**
 * eid identifies the entity in the database, and entitySchema supplies the attribute ids that
 * every accessor below uses.
 */
class FileDialogEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: FileDialogEntityGeneratedSchema) : BaseEntity(eid, FileDialogEntity::class, initialized), FileDialogEntity {
  /**
   * The stored value is returned through an unchecked cast to a pair, so the element types are not
   * verified on read.
   */
  override var focusCounter: Pair<Long, Long>?
    get() = RTget(entitySchema.focusCounterAttr) as Pair<Long, Long>?
    set(value) {
      RTset(entitySchema.focusCounterAttr, value)
    }
  override var parent: LayoutEntity?
    get() = RTget(entitySchema.parentAttr) as LayoutEntity?
    set(value) {
      RTset(entitySchema.parentAttr, value)
    }
  /**
   * Non-null properties like this one cast the stored value directly, so reading one that has no
   * stored value throws instead of returning null.
   */
  override var closeOn: EnumSet<CloseOn>
    get() = RTget(entitySchema.closeOnAttr) as EnumSet<CloseOn>
    set(value) {
      RTset(entitySchema.closeOnAttr, value)
    }
  override var defaultAction: (suspend (ActionContext) -> ConfirmDialogCommand)?
    get() = RTget(entitySchema.defaultActionAttr) as (suspend (ActionContext) -> ConfirmDialogCommand)?
    set(value) {
      RTset(entitySchema.defaultActionAttr, value)
    }
  /**
   * Getters for Boolean and String attributes fail in the same way if no value is stored.
   */
  override var modal: Boolean
    get() = RTget(entitySchema.modalAttr) as Boolean
    set(value) {
      RTset(entitySchema.modalAttr, value)
    }
  override var confirmName: String
    get() = RTget(entitySchema.confirmNameAttr) as String
    set(value) {
      RTset(entitySchema.confirmNameAttr, value)
    }
  /**
   * Returns the history entity that confirmIfValid and currentDirectory navigate through.
   */
  override var history: FileDialogHistory
    get() = RTget(entitySchema.historyAttr) as FileDialogHistory
    set(value) {
      RTset(entitySchema.historyAttr, value)
    }
  override var newFile: Boolean
    get() = RTget(entitySchema.newFileAttr) as Boolean
    set(value) {
      RTset(entitySchema.newFileAttr, value)
    }
  override var newFileName: TextInputData?
    get() = RTget(entitySchema.newFileNameAttr) as TextInputData?
    set(value) {
      RTset(entitySchema.newFileNameAttr, value)
    }
  override var newFileValidationError: ValidationError?
    get() = RTget(entitySchema.newFileValidationErrorAttr) as ValidationError?
    set(value) {
      RTset(entitySchema.newFileValidationErrorAttr, value)
    }
  override var onCancel: (() -> Unit)?
    get() = RTget(entitySchema.onCancelAttr) as (() -> Unit)?
    set(value) {
      RTset(entitySchema.onCancelAttr, value)
    }
  override var renamedItem: WorkspaceTreeItem?
    get() = RTget(entitySchema.renamedItemAttr) as WorkspaceTreeItem?
    set(value) {
      RTset(entitySchema.renamedItemAttr, value)
    }
  /**
   * Returns the settings entity that showCustomFileDialog reuses across dialogs.
   */
  override var settings: FileDialogSettingsEntity
    get() = RTget(entitySchema.settingsAttr) as FileDialogSettingsEntity
    set(value) {
      RTset(entitySchema.settingsAttr, value)
    }
  override var targetDirectoryValidationError: ValidationError?
    get() = RTget(entitySchema.targetDirectoryValidationErrorAttr) as ValidationError?
    set(value) {
      RTset(entitySchema.targetDirectoryValidationErrorAttr, value)
    }
  override var targetEntry: FSEntry?
    get() = RTget(entitySchema.targetEntryAttr) as FSEntry?
    set(value) {
      RTset(entitySchema.targetEntryAttr, value)
    }
  override var underSharedRootsOnly: Boolean
    get() = RTget(entitySchema.underSharedRootsOnlyAttr) as Boolean
    set(value) {
      RTset(entitySchema.underSharedRootsOnlyAttr, value)
    }

  /**
   * The super<FileDialogEntity> qualifier selects the interface's default implementation, which
   * Kotlin requires when more than one supertype supplies the member.
   */
  override val children: Set<LayoutEntity>
    get() = super<FileDialogEntity>.children

  override val focusedChild: LayoutEntity?
    get() = super<FileDialogEntity>.focusedChild

  override fun isChildVisible(child: LayoutEntity): Boolean =
    super<FileDialogEntity>.isChildVisible(child)

  override val isFocused: Boolean
    get() = super<FileDialogEntity>.isFocused

  override fun ChangeScope.showChild(child: LayoutEntity, opts: ShowOpts): Unit =
    Unit // the showChild that FileDialogEntity inherits does nothing either

  /**
   * Focus release and child detach or replace are all forwarded to the interface defaults.
   */
  override fun releaseFocus(): Unit =
    super<FileDialogEntity>.releaseFocus()

  override fun detachChild(child: LayoutEntity): ((DbContext<Mut>) -> Unit)? =
    super<FileDialogEntity>.detachChild(child)

  override fun replaceChild(changeScope: ChangeScope, oldChild: LayoutEntity, newChild: LayoutEntity, updateFocusCounter: Boolean): Unit =
    super<FileDialogEntity>.replaceChild(changeScope, oldChild, newChild, updateFocusCounter)

  /**
   * Retraction behaviour is also taken from the interface default.
   */
  override fun onRetract(): RetractableEntity.Callback? =
    super<FileDialogEntity>.onRetract()
}
