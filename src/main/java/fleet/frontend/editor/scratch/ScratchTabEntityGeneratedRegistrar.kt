/*
 * Builds the database schema for ScratchTabEntity. It marks DurableEntity and ScratchTabEntity as
 * supertypes, links each property to an attribute that is already declared, and declares the tab's
 * own two attributes. It then returns a schema object holding all four attribute ids, which entity
 * instances use for reads and writes.
 */
package fleet.frontend.editor.scratch

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.kernel.DurableEntity

object ScratchTabEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(receiver = this, child = fleet.kernel.DurableEntity::class)
    RTsuperclass(receiver = this, child = fleet.frontend.editor.scratch.ScratchTabEntity::class)

    // RTfindAttribute returns null when no attribute is known for the property, and only then is
    // the linking step skipped.
    RTfindAttribute(receiver = this, property = ScratchTabEntity::scratchId)?.also {
      RTaddPropertyToAttribute(receiver = this, eid = it, property = ScratchTabEntity::scratchId)
    }

    RTfindAttribute(receiver = this, property = ScratchTabEntity::caretPositions)?.also {
      RTaddPropertyToAttribute(receiver = this, eid = it, property = ScratchTabEntity::caretPositions)
    }

    // storageKey and uid are inherited, so their attributes are looked up through DurableEntity
    // and attached to ScratchTabEntity's properties.
    RTfindAttribute(receiver = this, property = DurableEntity::storageKey)?.also {
      RTaddPropertyToAttribute(receiver = this, eid = it, property = ScratchTabEntity::storageKey)
    }

    RTfindAttribute(receiver = this, property = DurableEntity::uid)?.also {
      RTaddPropertyToAttribute(receiver = this, eid = it, property = ScratchTabEntity::uid)
    }

    // Both own attributes hold a single value and are neither unique, identity, required nor
    // indexed.
    RTdeclareAttribute_fnNvajE(
      receiver = this,
      property = ScratchTabEntity::caretPositions,
      name = "fleet.frontend.editor.scratch.ScratchTabEntity/caretPositions",
      schemaConstructor = RTSchemaConstructor(
        initialized = false,
        unique = false,
        identity = false,
        required = false,
        cardinalityMany = false,
        indexed = false,
        unsafe = true,
        fulltextIndexed = false,
      ),
    )

    RTdeclareAttribute_fnNvajE(
      receiver = this,
      property = ScratchTabEntity::scratchId,
      name = "fleet.frontend.editor.scratch.ScratchTabEntity/scratchId",
      schemaConstructor = RTSchemaConstructor(
        initialized = false,
        unique = false,
        identity = false,
        required = false,
        cardinalityMany = false,
        indexed = false,
        unsafe = true,
        fulltextIndexed = false,
      ),
    )

    // Every lookup must succeed by now, and a missing attribute makes !! throw and fails the
    // registration.
    return ScratchTabEntityGeneratedSchema(
      storageKeyAttr = RTfindAttribute(receiver = this, property = DurableEntity::storageKey)!!,
      uidAttr = RTfindAttribute(receiver = this, property = DurableEntity::uid)!!,
      caretPositionsAttr = RTfindAttribute(receiver = this, property = ScratchTabEntity::caretPositions)!!,
      scratchIdAttr = RTfindAttribute(receiver = this, property = ScratchTabEntity::scratchId)!!,
    )
  }
}
