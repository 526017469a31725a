/*
 * Builds the schema for TabEntity on the given SchemaBuilder and returns an EntityFactory holding
 * the resulting attribute ids. It first records four superclasses. Then, for each property whose
 * attribute the builder can already find, it attaches the TabEntity property to that attribute.
 * Next it declares TabEntity's seven own attributes under qualified string names, and finally it
 * looks up all nine attributes again to pass their Long ids to TabEntityGeneratedSchema.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object TabEntityGeneratedRegistrar : SchemaRegistrar {
  /**
   * Runs as an extension on the builder, so every RT call shares one builder. The final lookups
   * use !!, so if any of the nine attributes is still missing, the method throws
   * NullPointerException instead of returning; parent and focusCounter are never declared here, so
   * they must already exist in the builder.
   */
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    val schemaBuilder = this
    // The four superclasses are recorded in this order, from RetractableEntity down to TabEntity
    // itself, before any attribute lookup.
    RTsuperclass(schemaBuilder, RetractableEntity::class)
    RTsuperclass(schemaBuilder, ActionOwnerEntity::class)
    RTsuperclass(schemaBuilder, LayoutEntity::class)
    RTsuperclass(schemaBuilder, TabEntity::class)
    run {
      // Each block looks the attribute up by property and links TabEntity's property only on a
      // non-null result; a null is silently skipped, so nothing fails at this step.
      val attr = RTfindAttribute(schemaBuilder, TabEntity::displayName)
      if (attr != null) RTaddPropertyToAttribute(schemaBuilder, attr, TabEntity::displayName)
    }
    run {
      val attr = RTfindAttribute(schemaBuilder, TabEntity::icon)
      if (attr != null) RTaddPropertyToAttribute(schemaBuilder, attr, TabEntity::icon)
    }
    run {
      val attr = RTfindAttribute(schemaBuilder, TabEntity::closingPolicy)
      if (attr != null) RTaddPropertyToAttribute(schemaBuilder, attr, TabEntity::closingPolicy)
    }
    run {
      val attr = RTfindAttribute(schemaBuilder, TabEntity::headerFocused)
      if (attr != null) RTaddPropertyToAttribute(schemaBuilder, attr, TabEntity::headerFocused)
    }
    run {
      val attr = RTfindAttribute(schemaBuilder, TabEntity::focusableContent)
      if (attr != null) RTaddPropertyToAttribute(schemaBuilder, attr, TabEntity::focusableContent)
    }
    run {
      val attr = RTfindAttribute(schemaBuilder, TabEntity::isDragging)
      if (attr != null) RTaddPropertyToAttribute(schemaBuilder, attr, TabEntity::isDragging)
    }
    run {
      val attr = RTfindAttribute(schemaBuilder, TabEntity::navigationInfo)
      if (attr != null) RTaddPropertyToAttribute(schemaBuilder, attr, TabEntity::navigationInfo)
    }
    run {
      // parent and focusCounter are found through LayoutEntity's properties but attached to
      // TabEntity's properties of the same name, so both property references share one attribute
      // id.
      val attr = RTfindAttribute(schemaBuilder, LayoutEntity::parent)
      if (attr != null) RTaddPropertyToAttribute(schemaBuilder, attr, TabEntity::parent)
    }
    run {
      val attr = RTfindAttribute(schemaBuilder, LayoutEntity::focusCounter)
      if (attr != null) RTaddPropertyToAttribute(schemaBuilder, attr, TabEntity::focusCounter)
    }
    // Each of TabEntity's seven own attributes is declared with the key
    // "fleet.frontend.layout.TabEntity/<name>" and eight boolean flags.
    RTdeclareAttribute_fnNvajE(schemaBuilder, TabEntity::closingPolicy, "fleet.frontend.layout.TabEntity/closingPolicy", RTSchemaConstructor(false, false, false, false, false, false, false, false))
    // displayName is the only declaration here with a true flag, the seventh of eight.
    RTdeclareAttribute_fnNvajE(schemaBuilder, TabEntity::displayName, "fleet.frontend.layout.TabEntity/displayName", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute_fnNvajE(schemaBuilder, TabEntity::focusableContent, "fleet.frontend.layout.TabEntity/focusableContent", RTSchemaConstructor(false, false, false, false, false, false, false, false))
    RTdeclareAttribute_fnNvajE(schemaBuilder, TabEntity::headerFocused, "fleet.frontend.layout.TabEntity/headerFocused", RTSchemaConstructor(false, false, false, false, false, false, false, false))
    RTdeclareAttribute_fnNvajE(schemaBuilder, TabEntity::icon, "fleet.frontend.layout.TabEntity/icon", RTSchemaConstructor(false, false, false, false, false, false, false, false))
    RTdeclareAttribute_fnNvajE(schemaBuilder, TabEntity::isDragging, "fleet.frontend.layout.TabEntity/isDragging", RTSchemaConstructor(false, false, false, false, false, false, false, false))
    RTdeclareAttribute_fnNvajE(schemaBuilder, TabEntity::navigationInfo, "fleet.frontend.layout.TabEntity/navigationInfo", RTSchemaConstructor(false, false, false, false, false, false, false, false))
    // every attribute is registered by now, so the lookups are expected to succeed
    return TabEntityGeneratedSchema(
      focusCounterAttr = RTfindAttribute(schemaBuilder, LayoutEntity::focusCounter)!!,
      parentAttr = RTfindAttribute(schemaBuilder, LayoutEntity::parent)!!,
      closingPolicyAttr = RTfindAttribute(schemaBuilder, TabEntity::closingPolicy)!!,
      displayNameAttr = RTfindAttribute(schemaBuilder, TabEntity::displayName)!!,
      focusableContentAttr = RTfindAttribute(schemaBuilder, TabEntity::focusableContent)!!,
      headerFocusedAttr = RTfindAttribute(schemaBuilder, TabEntity::headerFocused)!!,
      iconAttr = RTfindAttribute(schemaBuilder, TabEntity::icon)!!,
      isDraggingAttr = RTfindAttribute(schemaBuilder, TabEntity::isDragging)!!,
      navigationInfoAttr = RTfindAttribute(schemaBuilder, TabEntity::navigationInfo)!!

    )
  }
}
