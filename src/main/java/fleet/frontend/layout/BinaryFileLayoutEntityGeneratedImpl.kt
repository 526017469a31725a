/*
 * Backs BinaryFileLayoutEntity with attribute storage. Each property getter calls RTget with this
 * entity and the matching attribute from entitySchema, then casts the result. Each setter passes
 * the new value to RTset. No property has a field of its own, so all state is reached through the
 * entity's eid and the schema given to the constructor.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.common.fs.BinaryFileEntity
import fleet.frontend.navigation.NavigationKey

import noria.model.ThemeKey
import noria.ui.components.tabs.TabClosingPolicy

/**
 * The eid and the initialized flag go straight to BaseEntity, together with
 * BinaryFileLayoutEntity::class. entitySchema must supply every attribute object that the
 * accessors below look up.
 */
internal class BinaryFileLayoutEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: BinaryFileLayoutEntityGeneratedSchema) : BaseEntity(eid, BinaryFileLayoutEntity::class, initialized), BinaryFileLayoutEntity
{
  // Kotlin erases type arguments at runtime, so this cast only checks that the value is a Pair or
  // null. It does not check that both parts are Long.
  override var focusCounter: Pair<Long, Long>?
    get() { return RTget(this, entitySchema.focusCounterAttr) as kotlin.Pair<kotlin.Long, kotlin.Long>? }
    set(it) { RTset(this, entitySchema.focusCounterAttr, it) }
  // The nullable properties accept null in their setters. Their getters return null when RTget
  // yields null, which the nullable cast allows.
  override var parent: LayoutEntity?
    get() { return RTget(this, entitySchema.parentAttr) as fleet.frontend.layout.LayoutEntity? }
    set(it) { RTset(this, entitySchema.parentAttr, it) }
  override var closingPolicy: TabClosingPolicy.Closeable?
    get() { return RTget(this, entitySchema.closingPolicyAttr) as noria.ui.components.tabs.TabClosingPolicy.Closeable? }
    set(it) { RTset(this, entitySchema.closingPolicyAttr, it) }
  // Reading this property throws if the stored value is null, because casting null to the non-null
  // String type fails. The same holds for the other non-null properties.
  override var displayName: String
    get() { return RTget(this, entitySchema.displayNameAttr) as kotlin.String }
    set(it) { RTset(this, entitySchema.displayNameAttr, it) }
  override var focusableContent: Boolean?
    get() { return RTget(this, entitySchema.focusableContentAttr) as kotlin.Boolean? }
    set(it) { RTset(this, entitySchema.focusableContentAttr, it) }
  override var headerFocused: Boolean?
    get() { return RTget(this, entitySchema.headerFocusedAttr) as kotlin.Boolean? }
    set(it) { RTset(this, entitySchema.headerFocusedAttr, it) }
  override var icon: ThemeKey<String>?
    get() { return RTget(this, entitySchema.iconAttr) as noria.model.ThemeKey<kotlin.String>? }
    set(it) { RTset(this, entitySchema.iconAttr, it) }
  override var isDragging: Boolean?
    get() { return RTget(this, entitySchema.isDraggingAttr) as kotlin.Boolean? }
    set(it) { RTset(this, entitySchema.isDraggingAttr, it) }
  override var navigationInfo: NavigationKey?
    get() { return RTget(this, entitySchema.navigationInfoAttr) as fleet.frontend.navigation.NavigationKey? }
    set(it) { RTset(this, entitySchema.navigationInfoAttr, it) }
  override var fileEntity: BinaryFileEntity
    get() { return RTget(this, entitySchema.fileEntityAttr) as fleet.common.fs.BinaryFileEntity }
    set(it) { RTset(this, entitySchema.fileEntityAttr, it) }
  override var isLoading: Boolean
    get() { return RTget(this, entitySchema.isLoadingAttr) as kotlin.Boolean }
    set(it) { RTset(this, entitySchema.isLoadingAttr, it) }
  override var sureBinary: Boolean
    get() { return RTget(this, entitySchema.sureBinaryAttr) as kotlin.Boolean }
    set(it) { RTset(this, entitySchema.sureBinaryAttr, it) }
  override var bytes: ByteArray?
    get() { return RTget(this, entitySchema.bytesAttr) as kotlin.ByteArray? }
    set(it) { RTset(this, entitySchema.bytesAttr, it) }
  override var isDirty: Boolean
    get() { return RTget(this, entitySchema.isDirtyAttr) as kotlin.Boolean }
    set(it) { RTset(this, entitySchema.isDirtyAttr, it) }

}
