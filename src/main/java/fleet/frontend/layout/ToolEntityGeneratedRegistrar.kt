/*
 * Registers the schema for ToolEntity: records its chain of supertypes, binds ToolEntity's
 * properties to attributes already found for TabEntity, LayoutEntity and ToolEntity, declares the
 * gotoToolName attribute, and returns a ToolEntityGeneratedSchema holding ten attribute ids. Every
 * call runs against the one SchemaBuilder receiver, so later lookups see what earlier calls added
 * to it. The returned schema then serves as the EntityFactory that builds ToolEntity instances
 * from an entity id.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass

/**
 * Stateless singleton; all registration state lives in the SchemaBuilder passed as receiver to
 * registerSchema.
 */
object ToolEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    // Supertypes are recorded from the most general, RetractableEntity, down to ToolEntity itself,
    // before any attribute lookup.
    RTsuperclass(this, RetractableEntity::class)
    RTsuperclass(this, fleet.frontend.layout.ActionOwnerEntity::class)
    RTsuperclass(this, fleet.frontend.layout.LayoutEntity::class)
    RTsuperclass(this, fleet.frontend.layout.TabEntity::class)
    RTsuperclass(this, fleet.frontend.layout.ToolEntity::class)
    // Each lookup below may return null; when it does, the ToolEntity property is simply not bound
    // to that attribute and registration carries on.
    val toolGotoToolNameAttr = RTfindAttribute(this, fleet.frontend.layout.ToolEntity::gotoToolName)
    if (toolGotoToolNameAttr != null) {
      RTaddPropertyToAttribute(this, toolGotoToolNameAttr, fleet.frontend.layout.ToolEntity::gotoToolName)
    }
    // Tab and layout attributes are looked up through the TabEntity or LayoutEntity property, and
    // the ToolEntity property of the same name is then added to the attribute that was found.
    val tabDisplayNameAttr = RTfindAttribute(this, fleet.frontend.layout.TabEntity::displayName)
    if (tabDisplayNameAttr != null) {
      RTaddPropertyToAttribute(this, tabDisplayNameAttr, fleet.frontend.layout.ToolEntity::displayName)
    }
    val tabIconAttr = RTfindAttribute(this, fleet.frontend.layout.TabEntity::icon)
    if (tabIconAttr != null) {
      RTaddPropertyToAttribute(this, tabIconAttr, fleet.frontend.layout.ToolEntity::icon)
    }
    val tabClosingPolicyAttr = RTfindAttribute(this, fleet.frontend.layout.TabEntity::closingPolicy)
    if (tabClosingPolicyAttr != null) {
      RTaddPropertyToAttribute(this, tabClosingPolicyAttr, fleet.frontend.layout.ToolEntity::closingPolicy)
    }
    val tabHeaderFocusedAttr = RTfindAttribute(this, fleet.frontend.layout.TabEntity::headerFocused)
    if (tabHeaderFocusedAttr != null) {
      RTaddPropertyToAttribute(this, tabHeaderFocusedAttr, fleet.frontend.layout.ToolEntity::headerFocused)
    }
    val tabFocusableContentAttr = RTfindAttribute(this, fleet.frontend.layout.TabEntity::focusableContent)
    if (tabFocusableContentAttr != null) {
      RTaddPropertyToAttribute(this, tabFocusableContentAttr, fleet.frontend.layout.ToolEntity::focusableContent)
    }
    val tabIsDraggingAttr = RTfindAttribute(this, fleet.frontend.layout.TabEntity::isDragging)
    if (tabIsDraggingAttr != null) {
      RTaddPropertyToAttribute(this, tabIsDraggingAttr, fleet.frontend.layout.ToolEntity::isDragging)
    }
    val tabNavigationInfoAttr = RTfindAttribute(this, fleet.frontend.layout.TabEntity::navigationInfo)
    if (tabNavigationInfoAttr != null) {
      RTaddPropertyToAttribute(this, tabNavigationInfoAttr, fleet.frontend.layout.ToolEntity::navigationInfo)
    }
    val layoutParentAttr = RTfindAttribute(this, fleet.frontend.layout.LayoutEntity::parent)
    if (layoutParentAttr != null) {
      RTaddPropertyToAttribute(this, layoutParentAttr, fleet.frontend.layout.ToolEntity::parent)
    }
    val layoutFocusCounterAttr = RTfindAttribute(this, fleet.frontend.layout.LayoutEntity::focusCounter)
    if (layoutFocusCounterAttr != null) {
      RTaddPropertyToAttribute(this, layoutFocusCounterAttr, fleet.frontend.layout.ToolEntity::focusCounter)
    }
    // gotoToolName is declared only after its lookup above, so that lookup may find nothing yet,
    // while the lookup for the returned schema is asserted with !! and throws if the attribute is
    // still missing.
    RTdeclareAttribute(this, fleet.frontend.layout.ToolEntity::gotoToolName, "fleet.frontend.layout.ToolEntity/gotoToolName", RTSchemaConstructor(false, false, false, false, false, false, false, false))
    // Arguments are positional Longs in the schema constructor's order, focusCounter first and
    // gotoToolName last; swapping two still compiles but stores the wrong id in each field.
    return fleet.frontend.layout.ToolEntityGeneratedSchema(
      RTfindAttribute(this, fleet.frontend.layout.LayoutEntity::focusCounter)!!,
      RTfindAttribute(this, fleet.frontend.layout.LayoutEntity::parent)!!,
      RTfindAttribute(this, fleet.frontend.layout.TabEntity::closingPolicy)!!,
      RTfindAttribute(this, fleet.frontend.layout.TabEntity::displayName)!!,
      RTfindAttribute(this, fleet.frontend.layout.TabEntity::focusableContent)!!,
      RTfindAttribute(this, fleet.frontend.layout.TabEntity::headerFocused)!!,
      RTfindAttribute(this, fleet.frontend.layout.TabEntity::icon)!!,
      RTfindAttribute(this, fleet.frontend.layout.TabEntity::isDragging)!!,
      RTfindAttribute(this, fleet.frontend.layout.TabEntity::navigationInfo)!!,
      RTfindAttribute(this, fleet.frontend.layout.ToolEntity::gotoToolName)!!,
    )
  }
}
