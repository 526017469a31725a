/*
 * Registers the HostUserEntity schema and returns its factory. It names DurableEntity,
 * SharedEntity and HostUserEntity as superclasses, binds the existing user, storageKey and uid
 * attributes to this type's properties, declares only the user attribute, and then resolves all
 * three ids into a HostUserEntityGeneratedSchema.
 */
package fleet.frontend.user

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

// GENERATED
object HostUserEntityGeneratedRegistrar: SchemaRegistrar {
  override
  fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(fleet.kernel.DurableEntity::class)

    RTsuperclass(fleet.kernel.SharedEntity::class)

    RTsuperclass(fleet.frontend.user.HostUserEntity::class)

    RTfindAttribute(fleet.frontend.user.HostUserEntity::user)?.also { attrId -> RTaddPropertyToAttribute(attrId, fleet.frontend.user.HostUserEntity::user) }

    // Inherited attributes are looked up by DurableEntity's properties and bound to
    // HostUserEntity's.
    RTfindAttribute(fleet.kernel.DurableEntity::storageKey)?.also { attrId -> RTaddPropertyToAttribute(attrId, fleet.frontend.user.HostUserEntity::storageKey) }

    RTfindAttribute(fleet.kernel.DurableEntity::uid)?.also { attrId -> RTaddPropertyToAttribute(attrId, fleet.frontend.user.HostUserEntity::uid) }


    RTdeclareAttribute(
        fleet.frontend.user.HostUserEntity::user,
        "fleet.frontend.user.HostUserEntity/user",
        RTSchemaConstructor(
            indexed = false,
            unique = true,
            cardinalityMany = false,
            tuple = false,
            lens = false,
            cascadeDeleteBy = true,
            required = true,
            noHistory = false
        )
    )

    // Argument order (storageKey, uid, user) must match the schema constructor; storageKey and uid
    // are not declared here, so the !! throws unless they already exist.
    return fleet.frontend.user.HostUserEntityGeneratedSchema(RTfindAttribute(fleet.kernel.DurableEntity::storageKey)!!, RTfindAttribute(fleet.kernel.DurableEntity::uid)!!, RTfindAttribute(fleet.frontend.user.HostUserEntity::user)!!)
  }
}
