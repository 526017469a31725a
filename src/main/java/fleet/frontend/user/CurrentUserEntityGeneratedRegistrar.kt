/*
 * Registers the CurrentUserEntity schema and returns its instance factory: it names the
 * superclass, binds any existing user and probe attributes to this type's properties, declares
 * both attributes, then resolves their ids into a CurrentUserEntityGeneratedSchema.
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
object CurrentUserEntityGeneratedRegistrar: SchemaRegistrar {
  override
  fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(fleet.frontend.user.CurrentUserEntity::class)

    // RTfindAttribute may return null, and binding happens only when the attribute already exists.
    RTfindAttribute(fleet.frontend.user.CurrentUserEntity::user)?.also { attrId -> RTaddPropertyToAttribute(attrId, fleet.frontend.user.CurrentUserEntity::user) }

    RTfindAttribute(fleet.frontend.user.CurrentUserEntity::probe)?.also { attrId -> RTaddPropertyToAttribute(attrId, fleet.frontend.user.CurrentUserEntity::probe) }


    RTdeclareAttribute(
        fleet.frontend.user.CurrentUserEntity::probe,
        "fleet.frontend.user.CurrentUserEntity/probe",
        RTSchemaConstructor(
            indexed = false,
            unique = false,
            cardinalityMany = false,
            tuple = false,
            lens = false,
            cascadeDeleteBy = false,
            required = true,
            noHistory = false
        )
    )


    // cascadeDeleteBy mirrors the @CascadeDeleteBy annotation on user, and unlike probe this
    // attribute is unique.
    RTdeclareAttribute(
        fleet.frontend.user.CurrentUserEntity::user,
        "fleet.frontend.user.CurrentUserEntity/user",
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

    // The ids are passed by position as (probe, user) to match the schema constructor; the !!
    // throws if either declaration above did not register.
    return fleet.frontend.user.CurrentUserEntityGeneratedSchema(RTfindAttribute(fleet.frontend.user.CurrentUserEntity::probe)!!, RTfindAttribute(fleet.frontend.user.CurrentUserEntity::user)!!)
  }
}
