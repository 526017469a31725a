/*
 * Exposes a file editor tab entity as typed Kotlin properties backed by database attributes. Each
 * property reads with RTget and writes with RTset, keyed by an attribute id held in the shared
 * FileEditorTabEntityGeneratedSchema, which also creates instances of this class. Each getter
 * casts the stored value to its declared type, so each id must point to an attribute of matching
 * type.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.frontend.navigation.NavigationKey
import noria.model.ThemeKey
import noria.ui.components.tabs.TabClosingPolicy.Closeable

/**
 * The eid and initialized flag go straight to BaseEntity, and entitySchema is the factory that
 * built this instance, so all instances from one schema share its attribute ids.
 */
internal class FileEditorTabEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: FileEditorTabEntityGeneratedSchema,
) : BaseEntity(eid, FileEditorTabEntity::class, initialized), FileEditorTabEntity {
  // No attribute holds the address at this level; the tab subtypes that have a file give it.
  override val fileAddress: fleet.api.FileAddress? get() = null

  /**
   * The pair may be null, so a caller must check it.
   */
  override var focusCounter: FocusCounter?
    get() = RTget(this, entitySchema.focusCounterAttr) as FocusCounter?
    set(value) = RTset(this, entitySchema.focusCounterAttr, value)

  /**
   * The registrar binds this property to the parent attribute found on LayoutEntity, so it reads
   * the same stored value.
   */
  override var parent: LayoutEntity?
    get() = RTget(this, entitySchema.parentAttr) as LayoutEntity?
    set(value) = RTset(this, entitySchema.parentAttr, value)

  override var closingPolicy: Closeable?
    get() = RTget(this, entitySchema.closingPolicyAttr) as Closeable?
    set(value) = RTset(this, entitySchema.closingPolicyAttr, value)

  /**
   * displayName is the only non-nullable property here, so the cast throws if RTget returns null.
   */
  override var displayName: String
    get() = RTget(this, entitySchema.displayNameAttr) as String
    set(value) = RTset(this, entitySchema.displayNameAttr, value)

  override var focusableContent: Boolean?
    get() = RTget(this, entitySchema.focusableContentAttr) as Boolean?
    set(value) = RTset(this, entitySchema.focusableContentAttr, value)

  override var headerFocused: Boolean?
    get() = RTget(this, entitySchema.headerFocusedAttr) as Boolean?
    set(value) = RTset(this, entitySchema.headerFocusedAttr, value)

  /**
   * The ThemeKey type argument is erased at runtime, so the cast checks only the ThemeKey class.
   */
  override var icon: ThemeKey<String>?
    get() = RTget(this, entitySchema.iconAttr) as ThemeKey<String>?
    set(value) = RTset(this, entitySchema.iconAttr, value)

  override var isDragging: Boolean?
    get() = RTget(this, entitySchema.isDraggingAttr) as Boolean?
    set(value) = RTset(this, entitySchema.isDraggingAttr, value)

  override var navigationInfo: NavigationKey?
    get() = RTget(this, entitySchema.navigationInfoAttr) as NavigationKey?
    set(value) = RTset(this, entitySchema.navigationInfoAttr, value)
}
