/*
 * Registers the schema for the access-denied entity. It names both supertypes and attaches the
 * reason property to an attribute if one is already known. It then declares the reason attribute
 * under its qualified name and returns a factory holding that attribute's id.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.frontend.layout.ActionOwnerEntity

object AccessDeniedEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(ActionOwnerEntity::class)
    RTsuperclass(AccessDeniedEntity::class)
    (RTfindAttribute(AccessDeniedEntity::reason))?.let {
      RTaddPropertyToAttribute(it, AccessDeniedEntity::reason)
    }
    RTdeclareAttribute(
      AccessDeniedEntity::reason,
      "fleet.frontend.workspace.AccessDeniedEntity/reason",
      RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // The non-null assertion relies on the declaration just above having registered the attribute,
    // so building the schema before that call would throw.
    return AccessDeniedEntityGeneratedSchema(
      reasonAttr = RTfindAttribute(AccessDeniedEntity::reason)!!)
  }
}
