/*
 * Backs each EditorLayoutEntity property with a database attribute: every getter reads through
 * RTget and every setter writes through RTset, each keyed by the Long attribute id held in the
 * shared entitySchema. The class keeps no property values of its own, so reads and writes always
 * go to wherever RTget and RTset keep them. BaseEntity receives the eid, the initialized flag and
 * EditorLayoutEntity::class. Instances come from EditorLayoutEntityGeneratedSchema.create, which
 * passes itself as entitySchema, so all entities built by one schema share the same attribute ids.
 */
package fleet.frontend.editor

import andel.editor.EditorFocusPlace
import andel.editor.EditorScrollCommand
import andel.lines.LinesCache

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.common.document.DocumentEntity
import fleet.common.document.EditorEntity
import fleet.frontend.layout.LayoutEntity
import fleet.frontend.navigation.NavigationKey
import fleet.util.openmap.BoundedOpenMap

import noria.model.ThemeKey
import noria.model.components.editor.EditorSettingsDomain
import noria.ui.components.tabs.TabClosingPolicy

/**
 * Each property pairs with exactly one id field of entitySchema; since all ids are plain Longs,
 * pointing a property at the wrong field still compiles and silently reads another attribute's
 * value.
 */
class EditorLayoutEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: EditorLayoutEntityGeneratedSchema) : BaseEntity(eid, EditorLayoutEntity::class, initialized), EditorLayoutEntity {
    /**
     * The cast to Pair<Long, Long>? checks only that the value is a Pair, since generic arguments
     * are erased at runtime, so a pair of other types passes here and fails only when a component
     * is used as Long.
     */
    override var focusCounter: Pair<Long, Long>?
        get() = (RTget(entitySchema.focusCounterAttr) as Pair<Long, Long>?)
        set(value) = RTset(entitySchema.focusCounterAttr, value)
    override var parent: LayoutEntity?
        get() = (RTget(entitySchema.parentAttr) as LayoutEntity?)
        set(value) = RTset(entitySchema.parentAttr, value)
    override var closingPolicy: TabClosingPolicy.Closeable?
        get() = (RTget(entitySchema.closingPolicyAttr) as TabClosingPolicy.Closeable?)
        set(value) = RTset(entitySchema.closingPolicyAttr, value)
    /**
     * The cast to non-null String throws if RTget yields null, so this attribute must hold a value
     * before it is read; the same holds for document, editor and the other non-nullable properties
     * below.
     */
    override var displayName: String
        get() = (RTget(entitySchema.displayNameAttr) as String)
        set(value) = RTset(entitySchema.displayNameAttr, value)
    /**
     * Nullable, so null is a third state besides true and false and passes through the cast
     * unchanged; the same applies to headerFocused and isDragging.
     */
    override var focusableContent: Boolean?
        get() = (RTget(entitySchema.focusableContentAttr) as Boolean?)
        set(value) = RTset(entitySchema.focusableContentAttr, value)
    override var headerFocused: Boolean?
        get() = (RTget(entitySchema.headerFocusedAttr) as Boolean?)
        set(value) = RTset(entitySchema.headerFocusedAttr, value)
    override var icon: ThemeKey<String>?
        get() = (RTget(entitySchema.iconAttr) as ThemeKey<String>?)
        set(value) = RTset(entitySchema.iconAttr, value)
    override var isDragging: Boolean?
        get() = (RTget(entitySchema.isDraggingAttr) as Boolean?)
        set(value) = RTset(entitySchema.isDraggingAttr, value)
    override var navigationInfo: NavigationKey?
        get() = (RTget(entitySchema.navigationInfoAttr) as NavigationKey?)
        set(value) = RTset(entitySchema.navigationInfoAttr, value)
    override var document: DocumentEntity
        get() = (RTget(entitySchema.documentAttr) as DocumentEntity)
        set(value) = RTset(entitySchema.documentAttr, value)
    override var editor: EditorEntity
        get() = (RTget(entitySchema.editorAttr) as EditorEntity)
        set(value) = RTset(entitySchema.editorAttr, value)
    override var editorFocusPlace: EditorFocusPlace
        get() = (RTget(entitySchema.editorFocusPlaceAttr) as EditorFocusPlace)
        set(value) = RTset(entitySchema.editorFocusPlaceAttr, value)
    override var editorLayoutFocusPlace: EditorLayoutFocusPlace
        get() = (RTget(entitySchema.editorLayoutFocusPlaceAttr) as EditorLayoutFocusPlace)
        set(value) = RTset(entitySchema.editorLayoutFocusPlaceAttr, value)
    override var editorMarkup: EditorMarkup
        get() = (RTget(entitySchema.editorMarkupAttr) as EditorMarkup)
        set(value) = RTset(entitySchema.editorMarkupAttr, value)
    /**
     * Unchecked cast: only the BoundedOpenMap type is verified at runtime, not its key or value
     * types.
     */
    override var editorSettings: BoundedOpenMap<EditorSettingsDomain, Any>
        get() = (RTget(entitySchema.editorSettingsAttr) as BoundedOpenMap<EditorSettingsDomain, Any>)
        set(value) = RTset(entitySchema.editorSettingsAttr, value)
    override var linesCache: LinesCache
        get() = (RTget(entitySchema.linesCacheAttr) as LinesCache)
        set(value) = RTset(entitySchema.linesCacheAttr, value)
    /**
     * Also unchecked: any Map passes, and wrong key or value types surface only when entries are
     * used.
     */
    override var modalEntities: Map<EditorModalityPlace, Entity>
        get() = (RTget(entitySchema.modalEntitiesAttr) as Map<EditorModalityPlace, Entity>)
        set(value) = RTset(entitySchema.modalEntitiesAttr, value)
    override var scrollCommand: EditorScrollCommand?
        get() = (RTget(entitySchema.scrollCommandAttr) as EditorScrollCommand?)
        set(value) = RTset(entitySchema.scrollCommandAttr, value)
    override var userActionTimestamp: Long?
        get() = (RTget(entitySchema.userActionTimestampAttr) as Long?)
        set(value) = RTset(entitySchema.userActionTimestampAttr, value)
}
