/*
 * Backs a binary-file editor tab with a rhizomedb entity, so no property value lives in a field of
 * this class. Each getter reads through RTget using this entity and an attribute handle from
 * entitySchema, then casts the result to the declared type. Each setter writes through RTset with
 * the same handle. The fileAddress inherited from the interface therefore comes from the stored
 * fileEntity attribute.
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
 * The eid and initialized flag pass straight to BaseEntity, while entitySchema must supply every
 * attribute handle the accessors below use.
 */
class BinaryFileLayoutEntityBaseGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: BinaryFileLayoutEntityBaseGeneratedSchema) :
  BaseEntity(eid, BinaryFileLayoutEntityBase::class, initialized), BinaryFileLayoutEntityBase {

  override var displayName: String
    get() = RTget(this, entitySchema.displayNameAttr) as String
    set(value) = RTset(this, entitySchema.displayNameAttr, value)

  /**
   * The cast to Pair<Long, Long> is unchecked for the pair's element types, so a wrongly typed
   * stored pair fails only when its elements are read.
   */
  override var focusCounter: Pair<Long, Long>?
    get() = RTget(this, entitySchema.focusCounterAttr) as Pair<Long, Long>?
    set(value) = RTset(this, entitySchema.focusCounterAttr, value)

  override var parent: LayoutEntity?
    get() = RTget(this, entitySchema.parentAttr) as LayoutEntity?
    set(value) = RTset(this, entitySchema.parentAttr, value)

  override var focusableContent: Boolean?
    get() = RTget(this, entitySchema.focusableContentAttr) as Boolean?
    set(value) = RTset(this, entitySchema.focusableContentAttr, value)

  override var closingPolicy: TabClosingPolicy.Closeable?
    get() = RTget(this, entitySchema.closingPolicyAttr) as TabClosingPolicy.Closeable?
    set(value) = RTset(this, entitySchema.closingPolicyAttr, value)

  override var navigationInfo: NavigationKey?
    get() = RTget(this, entitySchema.navigationInfoAttr) as NavigationKey?
    set(value) = RTset(this, entitySchema.navigationInfoAttr, value)

  override var isDragging: Boolean?
    get() = RTget(this, entitySchema.isDraggingAttr) as Boolean?
    set(value) = RTset(this, entitySchema.isDraggingAttr, value)

  override var headerFocused: Boolean?
    get() = RTget(this, entitySchema.headerFocusedAttr) as Boolean?
    set(value) = RTset(this, entitySchema.headerFocusedAttr, value)

  override var icon: ThemeKey<String>?
    get() = RTget(this, entitySchema.iconAttr) as ThemeKey<String>?
    set(value) = RTset(this, entitySchema.iconAttr, value)

  override var bytes: ByteArray?
    get() = RTget(this, entitySchema.bytesAttr) as ByteArray?
    set(value) = RTset(this, entitySchema.bytesAttr, value)

  /**
   * This non-null cast throws if the attribute holds null, and the inherited fileAddress getter
   * goes through it.
   */
  override var fileEntity: BinaryFileEntity
    get() = RTget(this, entitySchema.fileEntityAttr) as BinaryFileEntity
    set(value) = RTset(this, entitySchema.fileEntityAttr, value)

  /**
   * A null stored value makes this non-null Boolean cast throw, unlike the nullable flags above.
   */
  override var isDirty: Boolean
    get() = RTget(this, entitySchema.isDirtyAttr) as Boolean
    set(value) = RTset(this, entitySchema.isDirtyAttr, value)

}
