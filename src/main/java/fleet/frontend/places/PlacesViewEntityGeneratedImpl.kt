/*
 * Implements the places view entity on top of the entity database: each property maps to one
 * attribute handle held by the schema passed in. Getters call RTget with that attribute and cast
 * the stored value to the property's type, and setters pass the new value to RTset. No property
 * value is kept in a field of this object, so every access goes through RTget or RTset. The schema
 * must supply an attribute for each property before any accessor is used.
 */
package fleet.frontend.places

/**
 * eid and initialized go straight to BaseEntity together with the PlacesViewEntity class, while
 * entitySchema supplies the attribute that each overridden property reads and writes.
 */
class PlacesViewEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: PlacesViewEntityGeneratedSchema) : com.jetbrains.rhizomedb.impl.BaseEntity(eid, PlacesViewEntity::class, initialized), fleet.frontend.places.PlacesViewEntity {
    /**
     * focusCounter is nullable, so a null from RTget passes through the cast unchanged; a non-null
     * value is assumed to be a pair of longs.
     */
    override var focusCounter: kotlin.Pair<kotlin.Long, kotlin.Long>?
        get() =
            com.jetbrains.rhizomedb.impl.RTget(this as com.jetbrains.rhizomedb.Entity, entitySchema.focusCounterAttr) as kotlin.Pair<kotlin.Long, kotlin.Long>?
        set(value) {
            // The setter does no checks of its own and hands the value to RTset, null included.
            com.jetbrains.rhizomedb.impl.RTset(this as com.jetbrains.rhizomedb.Entity, entitySchema.focusCounterAttr, value)
        }
    /**
     * parent and the other nullable properties below follow the same pattern, differing only in
     * the attribute taken from entitySchema and the type cast to.
     */
    override var parent: fleet.frontend.layout.LayoutEntity?
        get() =
            com.jetbrains.rhizomedb.impl.RTget(this as com.jetbrains.rhizomedb.Entity, entitySchema.parentAttr) as fleet.frontend.layout.LayoutEntity?
        set(value) {
            com.jetbrains.rhizomedb.impl.RTset(this as com.jetbrains.rhizomedb.Entity, entitySchema.parentAttr, value)
        }
    override var closingPolicy: noria.ui.components.tabs.TabClosingPolicy.Closeable?
        get() =
            com.jetbrains.rhizomedb.impl.RTget(this as com.jetbrains.rhizomedb.Entity, entitySchema.closingPolicyAttr) as noria.ui.components.tabs.TabClosingPolicy.Closeable?
        set(value) {
            com.jetbrains.rhizomedb.impl.RTset(this as com.jetbrains.rhizomedb.Entity, entitySchema.closingPolicyAttr, value)
        }
    /**
     * displayName is non-null, so if RTget returns null, the cast to String throws rather than
     * yielding null; the attribute must hold a value before it is read.
     */
    override var displayName: kotlin.String
        get() =
            com.jetbrains.rhizomedb.impl.RTget(this as com.jetbrains.rhizomedb.Entity, entitySchema.displayNameAttr) as kotlin.String
        set(value) {
            com.jetbrains.rhizomedb.impl.RTset(this as com.jetbrains.rhizomedb.Entity, entitySchema.displayNameAttr, value)
        }
    override var focusableContent: kotlin.Boolean?
        get() =
            com.jetbrains.rhizomedb.impl.RTget(this as com.jetbrains.rhizomedb.Entity, entitySchema.focusableContentAttr) as kotlin.Boolean?
        set(value) {
            com.jetbrains.rhizomedb.impl.RTset(this as com.jetbrains.rhizomedb.Entity, entitySchema.focusableContentAttr, value)
        }
    override var headerFocused: kotlin.Boolean?
        get() =
            com.jetbrains.rhizomedb.impl.RTget(this as com.jetbrains.rhizomedb.Entity, entitySchema.headerFocusedAttr) as kotlin.Boolean?
        set(value) {
            com.jetbrains.rhizomedb.impl.RTset(this as com.jetbrains.rhizomedb.Entity, entitySchema.headerFocusedAttr, value)
        }
    override var icon: noria.model.ThemeKey<kotlin.String>?
        get() =
            com.jetbrains.rhizomedb.impl.RTget(this as com.jetbrains.rhizomedb.Entity, entitySchema.iconAttr) as noria.model.ThemeKey<kotlin.String>?
        set(value) {
            com.jetbrains.rhizomedb.impl.RTset(this as com.jetbrains.rhizomedb.Entity, entitySchema.iconAttr, value)
        }
    override var isDragging: kotlin.Boolean?
        get() =
            com.jetbrains.rhizomedb.impl.RTget(this as com.jetbrains.rhizomedb.Entity, entitySchema.isDraggingAttr) as kotlin.Boolean?
        set(value) {
            com.jetbrains.rhizomedb.impl.RTset(this as com.jetbrains.rhizomedb.Entity, entitySchema.isDraggingAttr, value)
        }
    override var navigationInfo: fleet.frontend.navigation.NavigationKey?
        get() =
            com.jetbrains.rhizomedb.impl.RTget(this as com.jetbrains.rhizomedb.Entity, entitySchema.navigationInfoAttr) as fleet.frontend.navigation.NavigationKey?
        set(value) {
            com.jetbrains.rhizomedb.impl.RTset(this as com.jetbrains.rhizomedb.Entity, entitySchema.navigationInfoAttr, value)
        }
    override var gotoToolName: kotlin.String?
        get() =
            com.jetbrains.rhizomedb.impl.RTget(this as com.jetbrains.rhizomedb.Entity, entitySchema.gotoToolNameAttr) as kotlin.String?
        set(value) {
            com.jetbrains.rhizomedb.impl.RTset(this as com.jetbrains.rhizomedb.Entity, entitySchema.gotoToolNameAttr, value)
        }
    /**
     * Like displayName, allowGrouping casts to a non-null Boolean, so a missing value fails on
     * read rather than defaulting to false.
     */
    override var allowGrouping: kotlin.Boolean
        get() =
            com.jetbrains.rhizomedb.impl.RTget(this as com.jetbrains.rhizomedb.Entity, entitySchema.allowGroupingAttr) as kotlin.Boolean
        set(value) {
            com.jetbrains.rhizomedb.impl.RTset(this as com.jetbrains.rhizomedb.Entity, entitySchema.allowGroupingAttr, value)
        }
    /**
     * placeCollection holds a reference to another entity. The interface marks it with
     * CascadeDeleteBy, and this accessor only reads and writes the reference.
     */
    override var placeCollection: fleet.common.places.PlaceCollectionEntity?
        get() =
            com.jetbrains.rhizomedb.impl.RTget(this as com.jetbrains.rhizomedb.Entity, entitySchema.placeCollectionAttr) as fleet.common.places.PlaceCollectionEntity?
        set(value) {
            com.jetbrains.rhizomedb.impl.RTset(this as com.jetbrains.rhizomedb.Entity, entitySchema.placeCollectionAttr, value)
        }
}
