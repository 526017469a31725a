/*
 * Builds the database schema entry for WrapperTabEntity on a SchemaBuilder and returns the factory
 * that creates its entities. It registers the supertypes, then links each inherited or own
 * property to an attribute id the builder can already find. Next it declares the entity's own
 * child attribute. Finally it gathers all ten attribute ids into a
 * WrapperTabEntityGeneratedSchema.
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

object WrapperTabEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    // Supertypes are registered on this builder in the listed order, ending with WrapperTabEntity
    // itself.
    RTsuperclass(this, RetractableEntity::class)
    RTsuperclass(this, ActionOwnerEntity::class)
    RTsuperclass(this, LayoutEntity::class)
    RTsuperclass(this, TabEntity::class)
    RTsuperclass(this, WrapperTabEntity::class)
    // Bind properties to attributes that are already known to the schema
    val propertyDescriptor_1 = RTfindAttribute(this, WrapperTabEntity::child)
    // A null lookup means the attribute is not known yet, so the binding is skipped instead of
    // failing; for child this can happen until the declaration below runs.
    if (propertyDescriptor_1 != null) {
      RTaddPropertyToAttribute(this, propertyDescriptor_1, WrapperTabEntity::child)
    }
    // Each inherited attribute is found through the property of the type that declares it,
    // TabEntity or LayoutEntity, and then bound to WrapperTabEntity's own property of the same
    // name.
    val propertyDescriptor_2 = RTfindAttribute(this, TabEntity::displayName)
    if (propertyDescriptor_2 != null) {
      RTaddPropertyToAttribute(this, propertyDescriptor_2, WrapperTabEntity::displayName)
    }
    val propertyDescriptor_3 = RTfindAttribute(this, TabEntity::icon)
    if (propertyDescriptor_3 != null) {
      RTaddPropertyToAttribute(this, propertyDescriptor_3, WrapperTabEntity::icon)
    }
    val propertyDescriptor_4 = RTfindAttribute(this, TabEntity::closingPolicy)
    if (propertyDescriptor_4 != null) {
      RTaddPropertyToAttribute(this, propertyDescriptor_4, WrapperTabEntity::closingPolicy)
    }
    val propertyDescriptor_5 = RTfindAttribute(this, TabEntity::headerFocused)
    if (propertyDescriptor_5 != null) {
      RTaddPropertyToAttribute(this, propertyDescriptor_5, WrapperTabEntity::headerFocused)
    }
    val propertyDescriptor_6 = RTfindAttribute(this, TabEntity::focusableContent)
    if (propertyDescriptor_6 != null) {
      RTaddPropertyToAttribute(this, propertyDescriptor_6, WrapperTabEntity::focusableContent)
    }
    val propertyDescriptor_7 = RTfindAttribute(this, TabEntity::isDragging)
    if (propertyDescriptor_7 != null) {
      RTaddPropertyToAttribute(this, propertyDescriptor_7, WrapperTabEntity::isDragging)
    }
    val propertyDescriptor_8 = RTfindAttribute(this, TabEntity::navigationInfo)
    if (propertyDescriptor_8 != null) {
      RTaddPropertyToAttribute(this, propertyDescriptor_8, WrapperTabEntity::navigationInfo)
    }
    val propertyDescriptor_9 = RTfindAttribute(this, LayoutEntity::parent)
    if (propertyDescriptor_9 != null) {
      RTaddPropertyToAttribute(this, propertyDescriptor_9, WrapperTabEntity::parent)
    }
    val propertyDescriptor_10 = RTfindAttribute(this, LayoutEntity::focusCounter)
    if (propertyDescriptor_10 != null) {
      RTaddPropertyToAttribute(this, propertyDescriptor_10, WrapperTabEntity::focusCounter)
    }
    // Only child is declared here, under its fully qualified string name; the RTSchemaConstructor
    // flags are passed through unchanged.
    RTdeclareAttribute_fnNvajE(this, WrapperTabEntity::child, "fleet.frontend.layout.WrapperTabEntity/child", RTSchemaConstructor(false, true, false, false, true, true, false, false))
    // Every lookup uses !!, so a missing attribute throws NullPointerException. Child is present
    // through the declaration just above. The other nine must already be registered by the
    // supertypes. All arguments are Long, so swapping two of them would still compile; the order
    // has to match the constructor's parameter order.
    return WrapperTabEntityGeneratedSchema(RTfindAttribute(this, LayoutEntity::focusCounter)!!, RTfindAttribute(this, LayoutEntity::parent)!!, RTfindAttribute(this, TabEntity::closingPolicy)!!, RTfindAttribute(this, TabEntity::displayName)!!, RTfindAttribute(this, TabEntity::focusableContent)!!, RTfindAttribute(this, TabEntity::headerFocused)!!, RTfindAttribute(this, TabEntity::icon)!!, RTfindAttribute(this, TabEntity::isDragging)!!, RTfindAttribute(this, TabEntity::navigationInfo)!!, RTfindAttribute(this, WrapperTabEntity::child)!!)
  }
}
