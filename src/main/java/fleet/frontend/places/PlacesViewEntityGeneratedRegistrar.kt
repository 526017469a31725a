/*
 * Builds the database schema for PlacesViewEntity. It registers the entity's supertypes and binds
 * each attribute that already exists to the matching PlacesViewEntity property. It then declares
 * the entity's two own attributes and returns a PlacesViewEntityGeneratedSchema holding all twelve
 * attribute ids. The steps must run in this order on one SchemaBuilder, because the final lookups
 * expect every attribute to exist already.
 */
package fleet.frontend.places

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.frontend.layout.ActionOwnerEntity
import fleet.frontend.layout.LayoutEntity
import fleet.frontend.layout.TabEntity
import fleet.frontend.layout.ToolEntity

/**
 * A singleton with no fields of its own, so everything it produces comes from the SchemaBuilder
 * receiver it runs on.
 */
object PlacesViewEntityGeneratedRegistrar : SchemaRegistrar {
	/**
	 * Returns the factory through which entity instances are created. If any of the twelve
	 * attributes cannot be found at the end, a !! in the return throws NullPointerException and
	 * registration fails.
	 */
	override fun SchemaBuilder.registerSchema(): EntityFactory {
		// Six types are named here, with PlacesViewEntity last, and all of them come before any
		// attribute is looked up.
		`RTsuperclass`(RetractableEntity::class)
		`RTsuperclass`(ActionOwnerEntity::class)
		`RTsuperclass`(LayoutEntity::class)
		`RTsuperclass`(TabEntity::class)
		`RTsuperclass`(ToolEntity::class)
		`RTsuperclass`(PlacesViewEntity::class)
		// Attributes already declared elsewhere get bound to this entity's properties as well
		val existentPlaceCollectionAttr = `RTfindAttribute`(PlacesViewEntity::placeCollection)
		// A null result means the attribute is not known yet, and the property is then left
		// unbound here. For the two own attributes, the declarations further down cover that case.
		if (existentPlaceCollectionAttr != null) {
			`RTaddPropertyToAttribute`(existentPlaceCollectionAttr, PlacesViewEntity::placeCollection)
		}
		val existentAllowGroupingAttr = `RTfindAttribute`(PlacesViewEntity::allowGrouping)
		if (existentAllowGroupingAttr != null) {
			`RTaddPropertyToAttribute`(existentAllowGroupingAttr, PlacesViewEntity::allowGrouping)
		}
		// Each of the ten inherited attributes is looked up through the type that owns it
		// (ToolEntity, TabEntity or LayoutEntity), but it is bound to the PlacesViewEntity
		// property of the same name.
		val existentGotoToolNameAttr = `RTfindAttribute`(ToolEntity::gotoToolName)
		if (existentGotoToolNameAttr != null) {
			`RTaddPropertyToAttribute`(existentGotoToolNameAttr, PlacesViewEntity::gotoToolName)
		}
		val existentDisplayNameAttr = `RTfindAttribute`(TabEntity::displayName)
		if (existentDisplayNameAttr != null) {
			`RTaddPropertyToAttribute`(existentDisplayNameAttr, PlacesViewEntity::displayName)
		}
		val existentIconAttr = `RTfindAttribute`(TabEntity::icon)
		if (existentIconAttr != null) {
			`RTaddPropertyToAttribute`(existentIconAttr, PlacesViewEntity::icon)
		}
		val existentClosingPolicyAttr = `RTfindAttribute`(TabEntity::closingPolicy)
		if (existentClosingPolicyAttr != null) {
			`RTaddPropertyToAttribute`(existentClosingPolicyAttr, PlacesViewEntity::closingPolicy)
		}
		val existentHeaderFocusedAttr = `RTfindAttribute`(TabEntity::headerFocused)
		if (existentHeaderFocusedAttr != null) {
			`RTaddPropertyToAttribute`(existentHeaderFocusedAttr, PlacesViewEntity::headerFocused)
		}
		val existentFocusableContentAttr = `RTfindAttribute`(TabEntity::focusableContent)
		if (existentFocusableContentAttr != null) {
			`RTaddPropertyToAttribute`(existentFocusableContentAttr, PlacesViewEntity::focusableContent)
		}
		val existentIsDraggingAttr = `RTfindAttribute`(TabEntity::isDragging)
		if (existentIsDraggingAttr != null) {
			`RTaddPropertyToAttribute`(existentIsDraggingAttr, PlacesViewEntity::isDragging)
		}
		val existentNavigationInfoAttr = `RTfindAttribute`(TabEntity::navigationInfo)
		if (existentNavigationInfoAttr != null) {
			`RTaddPropertyToAttribute`(existentNavigationInfoAttr, PlacesViewEntity::navigationInfo)
		}
		// The last two inherited attributes come from LayoutEntity and follow the same
		// find-then-bind pattern.
		val existentParentAttr = `RTfindAttribute`(LayoutEntity::parent)
		if (existentParentAttr != null) {
			`RTaddPropertyToAttribute`(existentParentAttr, PlacesViewEntity::parent)
		}
		val existentFocusCounterAttr = `RTfindAttribute`(LayoutEntity::focusCounter)
		if (existentFocusCounterAttr != null) {
			`RTaddPropertyToAttribute`(existentFocusCounterAttr, PlacesViewEntity::focusCounter)
		}
		// allowGrouping is declared with bytesEquals true and optional false, unlike
		// placeCollection. Declaring both own attributes here, before the return, lets their
		// lookups there succeed when no earlier registration declared them.
		`RTdeclareAttribute_fnNvajE`(PlacesViewEntity::allowGrouping, "fleet.frontend.places.PlacesViewEntity/allowGrouping", RTSchemaConstructor(isComponent = false, isIndexed = false, isRef = false, isUnique = false, cardinalityOne = false, optional = false, bytesEquals = true, disableCascadeDelete = false))
		// Of the two own attributes, only placeCollection is declared indexed and optional. The
		// string is the attribute's qualified identifier: package and type, then the property
		// name.
		`RTdeclareAttribute_fnNvajE`(PlacesViewEntity::placeCollection, "fleet.frontend.places.PlacesViewEntity/placeCollection", RTSchemaConstructor(isComponent = false, isIndexed = true, isRef = false, isUnique = false, cardinalityOne = false, optional = true, bytesEquals = false, disableCascadeDelete = false))
		// Each id is fetched again rather than reused from the checks above, because those checks
		// returned null for attributes that were not yet declared at that point.
		return PlacesViewEntityGeneratedSchema(
			focusCounterAttr = `RTfindAttribute`(LayoutEntity::focusCounter)!!,
			parentAttr = `RTfindAttribute`(LayoutEntity::parent)!!,
			closingPolicyAttr = `RTfindAttribute`(TabEntity::closingPolicy)!!,
			displayNameAttr = `RTfindAttribute`(TabEntity::displayName)!!,
			focusableContentAttr = `RTfindAttribute`(TabEntity::focusableContent)!!,
			headerFocusedAttr = `RTfindAttribute`(TabEntity::headerFocused)!!,
			iconAttr = `RTfindAttribute`(TabEntity::icon)!!,
			isDraggingAttr = `RTfindAttribute`(TabEntity::isDragging)!!,
			navigationInfoAttr = `RTfindAttribute`(TabEntity::navigationInfo)!!,
			gotoToolNameAttr = `RTfindAttribute`(ToolEntity::gotoToolName)!!,
			allowGroupingAttr = `RTfindAttribute`(PlacesViewEntity::allowGrouping)!!,
			placeCollectionAttr = `RTfindAttribute`(PlacesViewEntity::placeCollection)!!)
	}
}
