/*
 * Registers the ToolAnchor schema with a schema builder and returns the factory that creates its
 * entities. It first declares DurableEntity and ToolAnchor as supertypes. It then links the four
 * properties to any attributes the builder already knows, and declares the position and toolKind
 * attributes with their names and flags. Last, it looks up all four attribute ids to build
 * ToolAnchorGeneratedSchema; the lookups come after the declarations so that the attributes
 * declared here are found.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.kernel.DurableEntity
import fleet.util.UID

object ToolAnchorGeneratedRegistrar : SchemaRegistrar {
    override fun SchemaBuilder.registerSchema() : EntityFactory {
        RTsuperclass(DurableEntity::class)
        RTsuperclass(ToolAnchor::class)
        // Attach this entity's properties to attributes that are already known to the builder
        RTfindAttribute<String, ToolAnchor>(ToolAnchor::toolKind)?.run { RTaddPropertyToAttribute<Unit, String, ToolAnchor>(this, ToolAnchor::toolKind) }
        RTfindAttribute<ToolPosition, ToolAnchor>(ToolAnchor::position)?.run { RTaddPropertyToAttribute<Unit, ToolPosition, ToolAnchor>(this, ToolAnchor::position) }
        // storageKey and uid belong to DurableEntity, so they are found through that type's
        // properties and then attached to the matching ToolAnchor properties.
        RTfindAttribute<fleet.kernel.StorageKey?, DurableEntity>(DurableEntity::storageKey)?.run { RTaddPropertyToAttribute<Unit, fleet.kernel.StorageKey?, ToolAnchor>(this, ToolAnchor::storageKey) }
        RTfindAttribute<UID, DurableEntity>(DurableEntity::uid)?.run { RTaddPropertyToAttribute<Unit, UID, ToolAnchor>(this, ToolAnchor::uid) }
        RTdeclareAttribute<ToolPosition, ToolAnchor>(
            ToolAnchor::position,
            "fleet.frontend.layout.ToolAnchor/position",
            RTSchemaConstructor(
                type = false,
                transient = false,
                indexed = false,
                unique = false,
                cardinalityOne = false,
                cardinalityMany = false,
                sequence = true,
                component = false,
            )
        ) 
        // Unlike position, toolKind is flagged indexed and unique, matching the Unique and Indexed
        // annotations on the interface.
        RTdeclareAttribute<String, ToolAnchor>(
            ToolAnchor::toolKind,
            "fleet.frontend.layout.ToolAnchor/toolKind",
            RTSchemaConstructor(
                type = false,
                transient = false,
                indexed = true,
                unique = true,
                cardinalityOne = false,
                cardinalityMany = false,
                sequence = true,
                component = false,
            )
        ) 
        // The non-null assertions throw if an attribute was neither found nor declared, so a
        // schema is returned only when all four ids exist.
        return ToolAnchorGeneratedSchema(
            storageKeyAttr = RTfindAttribute<fleet.kernel.StorageKey?, DurableEntity>(DurableEntity::storageKey)!!,
            uidAttr = RTfindAttribute<UID, DurableEntity>(DurableEntity::uid)!!,
            positionAttr = RTfindAttribute<ToolPosition, ToolAnchor>(ToolAnchor::position)!!,
            toolKindAttr = RTfindAttribute<String, ToolAnchor>(ToolAnchor::toolKind)!!,
        )
    }
}
