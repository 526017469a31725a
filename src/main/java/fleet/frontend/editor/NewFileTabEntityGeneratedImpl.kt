/*
 * Backs a new-file tab entity with database storage: no property keeps its value in the object;
 * each one reads through RTget and writes through RTset on an attribute from the schema passed in
 * at construction. Getters cast the stored value to the declared type. Nullable properties
 * therefore give null when their attribute is unset. A non-null property such as displayName,
 * directory, document or fileName throws on the cast if it is read before it is set.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.api.FileAddress
import fleet.common.document.DocumentEntity
import fleet.frontend.layout.LayoutEntity
import fleet.frontend.layout.TabEntity
import fleet.frontend.navigation.NavigationKey

import noria.model.ThemeKey
import noria.ui.components.tabs.TabClosingPolicy.Closeable

/**
 * eid and initialized go unchanged to BaseEntity along with NewFileTabEntity::class; the only
 * state this class adds is the schema.
 */
public class NewFileTabEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  public val entitySchema: NewFileTabEntityGeneratedSchema,
) : BaseEntity(eid, NewFileTabEntity::class, initialized), NewFileTabEntity {
  public override var focusCounter: Pair<Long, Long>?
    get() {
      // The cast checks only that the value is a Pair, because type arguments are erased at
      // runtime; a pair holding other element types gets through here and fails only where an
      // element is used as a Long.
      return RTget(entitySchema.focusCounterAttr) as Pair<Long, Long>?
    }
    set(value) {
      RTset(entitySchema.focusCounterAttr, value)
    }

  public override var parent: LayoutEntity?
    get() {
      return RTget(entitySchema.parentAttr) as LayoutEntity?
    }
    set(value) {
      RTset(entitySchema.parentAttr, value)
    }

  public override var closingPolicy: Closeable?
    get() {
      return RTget(entitySchema.closingPolicyAttr) as Closeable?
    }
    set(value) {
      RTset(entitySchema.closingPolicyAttr, value)
    }

  public override var displayName: String
    get() {
      return RTget(entitySchema.displayNameAttr) as String
    }
    set(value) {
      RTset(entitySchema.displayNameAttr, value)
    }

  public override var focusableContent: Boolean?
    get() {
      return RTget(entitySchema.focusableContentAttr) as Boolean?
    }
    set(value) {
      RTset(entitySchema.focusableContentAttr, value)
    }

  public override var headerFocused: Boolean?
    get() {
      return RTget(entitySchema.headerFocusedAttr) as Boolean?
    }
    set(value) {
      RTset(entitySchema.headerFocusedAttr, value)
    }

  public override var icon: ThemeKey<String>?
    get() {
      return RTget(entitySchema.iconAttr) as ThemeKey<String>?
    }
    set(value) {
      RTset(entitySchema.iconAttr, value)
    }

  public override var isDragging: Boolean?
    get() {
      return RTget(entitySchema.isDraggingAttr) as Boolean?
    }
    set(value) {
      RTset(entitySchema.isDraggingAttr, value)
    }

  public override var navigationInfo: NavigationKey?
    get() {
      return RTget(entitySchema.navigationInfoAttr) as NavigationKey?
    }
    set(value) {
      RTset(entitySchema.navigationInfoAttr, value)
    }

  public override var child: TabEntity?
    get() {
      return RTget(entitySchema.childAttr) as TabEntity?
    }
    set(`value`) {
      RTset(entitySchema.childAttr, `value`)
    }

  public override var directory: FileAddress
    get() {
      return RTget(entitySchema.directoryAttr) as FileAddress
    }
    set(`value`) {
      RTset(entitySchema.directoryAttr, `value`)
    }

  public override var document: DocumentEntity
    get() {
      // Assigning here stores a different entity reference in the attribute; it does not change
      // the document entity that was referenced before.
      return RTget(entitySchema.documentAttr) as DocumentEntity
    }
    set(`value`) {
      RTset(entitySchema.documentAttr, `value`)
    }

  public override var fileName: String
    get() {
      return RTget(entitySchema.fileNameAttr) as String
    }
    set(`value`) {
      RTset(entitySchema.fileNameAttr, `value`)
    }
}
