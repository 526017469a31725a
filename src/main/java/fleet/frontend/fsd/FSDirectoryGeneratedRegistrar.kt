/*
 * Builds the FSDirectory schema: it names FSEntry and FSDirectory as supertypes, links each
 * property to its attribute when the builder already knows one, declares the three directory-only
 * attributes, and then looks up all eight attribute ids to build the FSDirectoryGeneratedSchema
 * that serves as the entity factory. Each step works on the receiver SchemaBuilder, so the lookups
 * at the end see every attribute declared above.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

public object FSDirectoryGeneratedRegistrar: SchemaRegistrar {
  public override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, FSEntry::class)
    RTsuperclass(this, FSDirectory::class)
    // These lookups can return null because the three directory attributes are declared only
    // further down; ?.let then skips the link.
    RTfindAttribute(this, FSDirectory::status)?.let { RTaddPropertyToAttribute(this, it, FSDirectory::status) }
    RTfindAttribute(this, FSDirectory::updateRequestQueue)?.let { RTaddPropertyToAttribute(this, it, FSDirectory::updateRequestQueue) }
    RTfindAttribute(this, FSDirectory::caseSensitivity)?.let { RTaddPropertyToAttribute(this, it, FSDirectory::caseSensitivity) }
    RTfindAttribute(this, FSEntry::parent)?.let { RTaddPropertyToAttribute(this, it, FSDirectory::parent) }
    RTfindAttribute(this, FSEntry::key)?.let { RTaddPropertyToAttribute(this, it, FSDirectory::key) }
    RTfindAttribute(this, FSEntry::name)?.let { RTaddPropertyToAttribute(this, it, FSDirectory::name) }
    RTfindAttribute(this, FSEntry::hidden)?.let { RTaddPropertyToAttribute(this, it, FSDirectory::hidden) }
    RTfindAttribute(this, FSEntry::scheduledForDelete)?.let { RTaddPropertyToAttribute(this, it, FSDirectory::scheduledForDelete) }
    // All three declarations pass the same flag set and a name formed from the interface's full
    // name and the property.
    RTdeclareAttribute_fnNvajE(
      this,
      FSDirectory::caseSensitivity,
      "fleet.frontend.fsd.FSDirectory/caseSensitivity",
      RTSchemaConstructor(
        false,
        false,
        false,
        false,
        false,
        false,
        true,
        false
      )
    )
    RTdeclareAttribute_fnNvajE(
      this,
      FSDirectory::status,
      "fleet.frontend.fsd.FSDirectory/status",
      RTSchemaConstructor(
        false,
        false,
        false,
        false,
        false,
        false,
        true,
        false
      )
    )
    RTdeclareAttribute_fnNvajE(
      this,
      FSDirectory::updateRequestQueue,
      "fleet.frontend.fsd.FSDirectory/updateRequestQueue",
      RTSchemaConstructor(
        false,
        false,
        false,
        false,
        false,
        false,
        true,
        false
      )
    )
    // Argument order must match the constructor's parameters; each !! throws if an attribute,
    // including the five FSEntry ones not declared here, is missing from the builder.
    return FSDirectoryGeneratedSchema(
      RTfindAttribute(this, FSEntry::hidden)!!,
      RTfindAttribute(this, FSEntry::key)!!,
      RTfindAttribute(this, FSEntry::name)!!,
      RTfindAttribute(this, FSEntry::parent)!!,
      RTfindAttribute(this, FSEntry::scheduledForDelete)!!,
      RTfindAttribute(this, FSDirectory::caseSensitivity)!!,
      RTfindAttribute(this, FSDirectory::status)!!,
      RTfindAttribute(this, FSDirectory::updateRequestQueue)!!,
    )
  }
}
