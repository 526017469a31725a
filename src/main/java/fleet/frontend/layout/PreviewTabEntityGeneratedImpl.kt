/*
 * Implements PreviewTabEntity on top of BaseEntity, keeping every property in the database instead
 * of in fields. Each getter calls RTget, and each setter calls RTset, with this entity and the
 * attribute id from entitySchema. Reads and writes therefore always go through the database under
 * the entity's eid. Which attribute a property maps to depends entirely on the ids in
 * entitySchema.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.frontend.navigation.NavigationKey
import noria.model.ThemeKey
import noria.ui.components.tabs.TabClosingPolicy

public class PreviewTabEntityGeneratedImpl(
    eid: Long,
    initialized: Boolean,
    public val entitySchema: PreviewTabEntityGeneratedSchema
  ): BaseEntity(eid, PreviewTabEntity::class, initialized), PreviewTabEntity {

  override var focusCounter: Pair<Long, Long>?
    get() = RTget<Pair<Long, Long>?>(this as Entity, entitySchema.focusCounterAttr)
    set(value) = RTset<Pair<Long, Long>?>(this as Entity, entitySchema.focusCounterAttr, value)

  /**
   * parent is typed as LayoutEntity, but unwrapPreviewTab casts it to TabGroupEntity, so a preview
   * tab must sit directly in a tab group when unwrapped.
   */
  override var parent: LayoutEntity?
    get() = RTget<LayoutEntity?>(this as Entity, entitySchema.parentAttr)
    set(value) = RTset<LayoutEntity?>(this as Entity, entitySchema.parentAttr, value)

  /**
   * newPreviewTab and updateContentInPreviewTab copy closingPolicy from the wrapped content.
   */
  override var closingPolicy: TabClosingPolicy.Closeable?
    get() = RTget<TabClosingPolicy.Closeable?>(this as Entity, entitySchema.closingPolicyAttr)
    set(value) = RTset<TabClosingPolicy.Closeable?>(this as Entity, entitySchema.closingPolicyAttr, value)

  /**
   * displayName is non-null and is copied from the content both when the wrapper is created and
   * when its content is replaced.
   */
  override var displayName: String
    get() = RTget<String>(this as Entity, entitySchema.displayNameAttr)
    set(value) = RTset<String>(this as Entity, entitySchema.displayNameAttr, value)

  override var focusableContent: Boolean?
    get() = RTget<Boolean?>(this as Entity, entitySchema.focusableContentAttr)
    set(value) = RTset<Boolean?>(this as Entity, entitySchema.focusableContentAttr, value)

  override var headerFocused: Boolean?
    get() = RTget<Boolean?>(this as Entity, entitySchema.headerFocusedAttr)
    set(value) = RTset<Boolean?>(this as Entity, entitySchema.headerFocusedAttr, value)

  override var icon: ThemeKey<String>?
    get() = RTget<ThemeKey<String>?>(this as Entity, entitySchema.iconAttr)
    set(value) = RTset<ThemeKey<String>?>(this as Entity, entitySchema.iconAttr, value)

  override var isDragging: Boolean?
    get() = RTget<Boolean?>(this as Entity, entitySchema.isDraggingAttr)
    set(value) = RTset<Boolean?>(this as Entity, entitySchema.isDraggingAttr, value)

  override var navigationInfo: NavigationKey?
    get() = RTget<NavigationKey?>(this as Entity, entitySchema.navigationInfoAttr)
    set(value) = RTset<NavigationKey?>(this as Entity, entitySchema.navigationInfoAttr, value)

  /**
   * child holds the wrapped tab; unwrapPreviewTab sets it to null before deleting the wrapper.
   */
  override var child: TabEntity?
    get() = RTget<TabEntity?>(this as Entity, entitySchema.childAttr)
    set(value) = RTset<TabEntity?>(this as Entity, entitySchema.childAttr, value)

  /**
   * The preview functions set editorComponent only when the content is an EditorLayoutEntity, and
   * updateContentInPreviewTab clears it before replacing content.
   */
  override var editorComponent: EditorPreviewComponentEntity?
    get() = RTget<EditorPreviewComponentEntity?>(this as Entity, entitySchema.editorComponentAttr)
    set(value) = RTset<EditorPreviewComponentEntity?>(this as Entity, entitySchema.editorComponentAttr, value)

}
