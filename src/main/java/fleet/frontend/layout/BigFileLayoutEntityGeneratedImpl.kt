/*
 * Backs every property of BigFileLayoutEntity with a database attribute taken from
 * BigFileLayoutEntityGeneratedSchema. Each getter calls RTget and each setter calls RTset with
 * this entity and the matching attribute, so the object holds no property values besides its
 * schema. The inherited tab and layout properties come first, then the three that
 * BigFileLayoutEntity declares. fileAddress is not overridden here, so it stays the interface's
 * getter derived from fileEntity.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.document.FileSize
import fleet.common.fs.BinaryFileEntity
import fleet.frontend.navigation.NavigationKey
import noria.model.ThemeKey
import noria.ui.components.tabs.TabClosingPolicy

/**
 * Every accessor looks up its attribute through entitySchema, so the schema passed in must be the
 * one built for this entity type.
 */
class BigFileLayoutEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: BigFileLayoutEntityGeneratedSchema) : BaseEntity(eid, BigFileLayoutEntity::class, initialized), BigFileLayoutEntity {
  override var focusCounter: Pair<Long, Long>?
    get() = RTget(this, entitySchema.focusCounterAttr)
    set(value) = RTset(this, entitySchema.focusCounterAttr, value)

  override var parent: LayoutEntity?
    get() = RTget(this, entitySchema.parentAttr)
    set(value) = RTset(this, entitySchema.parentAttr, value)

  override var closingPolicy: TabClosingPolicy.Closeable?
    get() = RTget(this, entitySchema.closingPolicyAttr)
    set(value) = RTset(this, entitySchema.closingPolicyAttr, value)

  override var displayName: String
    get() = RTget(this, entitySchema.displayNameAttr)
    set(value) = RTset(this, entitySchema.displayNameAttr, value)

  override var focusableContent: Boolean?
    get() = RTget(this, entitySchema.focusableContentAttr)
    set(value) = RTset(this, entitySchema.focusableContentAttr, value)

  override var headerFocused: Boolean?
    get() = RTget(this, entitySchema.headerFocusedAttr)
    set(value) = RTset(this, entitySchema.headerFocusedAttr, value)

  override var icon: ThemeKey<String>?
    get() = RTget(this, entitySchema.iconAttr)
    set(value) = RTset(this, entitySchema.iconAttr, value)

  override var isDragging: Boolean?
    get() = RTget(this, entitySchema.isDraggingAttr)
    set(value) = RTset(this, entitySchema.isDraggingAttr, value)

  override var navigationInfo: NavigationKey?
    get() = RTget(this, entitySchema.navigationInfoAttr)
    set(value) = RTset(this, entitySchema.navigationInfoAttr, value)

  /**
   * This reference is non-null, and the interface's fileAddress getter reads through it.
   */
  override var fileEntity: BinaryFileEntity
    get() = RTget(this, entitySchema.fileEntityAttr)
    set(value) = RTset(this, entitySchema.fileEntityAttr, value)

  override var fileSize: FileSize
    get() = RTget(this, entitySchema.fileSizeAttr)
    set(value) = RTset(this, entitySchema.fileSizeAttr, value)

  /**
   * isLoading is non-null, unlike optional Boolean flags above such as isDragging and
   * headerFocused.
   */
  override var isLoading: Boolean
    get() = RTget(this, entitySchema.isLoadingAttr)
    set(value) = RTset(this, entitySchema.isLoadingAttr, value)
}
