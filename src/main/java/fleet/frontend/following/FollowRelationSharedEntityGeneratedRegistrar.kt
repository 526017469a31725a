/*
 * Registers the schema of FollowRelationSharedEntity. It lists DurableEntity, SharedEntity and the
 * entity itself as superclasses, links each property to an attribute the builder already knows,
 * and declares followed and following. It then returns a FollowRelationSharedEntityGeneratedSchema
 * built from fresh lookups of all four attribute ids. storageKey and uid are found through
 * DurableEntity and linked to the properties of the same name on this entity.
 */
package fleet.frontend.following

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import fleet.kernel.DurableEntity
import fleet.kernel.SharedEntity

object FollowRelationSharedEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, DurableEntity::class)
    RTsuperclass(this, SharedEntity::class)
    RTsuperclass(this, FollowRelationSharedEntity::class)
    // following and followed are declared only further down, so on a first registration these
    // lookups can return null, and then the link is skipped.
    val followingAttr = RTfindAttribute(this, FollowRelationSharedEntity::following)
    if (followingAttr != null) {
      RTaddPropertyToAttribute(this, followingAttr, FollowRelationSharedEntity::following)
    }
    val followedAttr = RTfindAttribute(this, FollowRelationSharedEntity::followed)
    if (followedAttr != null) {
      RTaddPropertyToAttribute(this, followedAttr, FollowRelationSharedEntity::followed)
    }
    val storageKeyAttr = RTfindAttribute(this, DurableEntity::storageKey)
    if (storageKeyAttr != null) {
      RTaddPropertyToAttribute(this, storageKeyAttr, FollowRelationSharedEntity::storageKey)
    }
    val uidAttr = RTfindAttribute(this, DurableEntity::uid)
    if (uidAttr != null) {
      RTaddPropertyToAttribute(this, uidAttr, FollowRelationSharedEntity::uid)
    }
    RTdeclareAttribute_fnNvajE(this, FollowRelationSharedEntity::followed, "fleet.frontend.following.FollowRelationSharedEntity/followed", RTSchemaConstructor(false, true, false, false, false, false, false, false))
    // following's flag set differs from followed's in the fourth, sixth and seventh values.
    RTdeclareAttribute_fnNvajE(this, FollowRelationSharedEntity::following, "fleet.frontend.following.FollowRelationSharedEntity/following", RTSchemaConstructor(false, true, false, true, false, true, true, false))
    // Each non-null assertion throws if its attribute is still unregistered, so the declarations
    // above must come before these lookups.
    return FollowRelationSharedEntityGeneratedSchema(
      storageKeyAttr = RTfindAttribute(this, DurableEntity::storageKey)!!,
      uidAttr = RTfindAttribute(this, DurableEntity::uid)!!,
      followedAttr = RTfindAttribute(this, FollowRelationSharedEntity::followed)!!,
      followingAttr = RTfindAttribute(this, FollowRelationSharedEntity::following)!!,
    )
  }
}
