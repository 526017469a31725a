/*
 * Registers the WorkspaceResources schema with a SchemaBuilder and returns the factory that
 * creates its entities. It first marks WorkspaceResources as the superclass and links each
 * property to any attribute already found for it. It then declares the three attributes by
 * qualified name. Finally it looks up their ids and packs them into
 * WorkspaceResourcesGeneratedSchema, which the implementation reads on every property access.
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

internal object WorkspaceResourcesGeneratedRegistrar : SchemaRegistrar {
    override fun SchemaBuilder.registerSchema(): EntityFactory {
        apply {
          RTsuperclass(WorkspaceResources::class)
          // RTfindAttribute returns null when no attribute is known yet, so ?.run skips the link.
          // Inside run the receiver is the found id, which is why this@registerSchema is needed to
          // reach the SchemaBuilder.
          RTfindAttribute(WorkspaceResources::memoryMb)?.run {
            this@registerSchema.RTaddPropertyToAttribute(
              id = this,
              prop = WorkspaceResources::memoryMb,
            )
          }
          RTfindAttribute(WorkspaceResources::milliCpus)?.run {
            this@registerSchema.RTaddPropertyToAttribute(
              id = this,
              prop = WorkspaceResources::milliCpus,
            )
          }
          RTfindAttribute(WorkspaceResources::volumeGb)?.run {
            this@registerSchema.RTaddPropertyToAttribute(
              id = this,
              prop = WorkspaceResources::volumeGb,
            )
          }
          // Each attribute is named by the interface's qualified name plus the property name. All
          // three are declared single-valued, non-unique, not indexed, non-nullable and not
          // mandatory.
          RTdeclareAttribute(
            prop = WorkspaceResources::memoryMb,
            "fleet.frontend.workspace.WorkspaceResources/memoryMb",
            constructorArgs = RTSchemaConstructor(
              unique = false,
              indexed = false,
              cardinalityMany = false,
              identifying = false,
              nullable = false,
              mandatory = false,
              semantic = true,
              hierarchyParent = false,
            )
          )
          RTdeclareAttribute(
            prop = WorkspaceResources::milliCpus,
            "fleet.frontend.workspace.WorkspaceResources/milliCpus",
            constructorArgs = RTSchemaConstructor(
              unique = false,
              indexed = false,
              cardinalityMany = false,
              identifying = false,
              nullable = false,
              mandatory = false,
              semantic = true,
              hierarchyParent = false,
            )
          )
          RTdeclareAttribute(
            prop = WorkspaceResources::volumeGb,
            "fleet.frontend.workspace.WorkspaceResources/volumeGb",
            constructorArgs = RTSchemaConstructor(
              unique = false,
              indexed = false,
              cardinalityMany = false,
              identifying = false,
              nullable = false,
              mandatory = false,
              semantic = true,
              hierarchyParent = false,
            )
          )
        }
        // The !! assumes the declarations above made every attribute findable; otherwise this
        // throws NullPointerException and no factory is returned.
        return WorkspaceResourcesGeneratedSchema(
          memoryMbAttr = RTfindAttribute(WorkspaceResources::memoryMb)!!,
          milliCpusAttr = RTfindAttribute(WorkspaceResources::milliCpus)!!,
          volumeGbAttr = RTfindAttribute(WorkspaceResources::volumeGb)!!,
        )
    }

  }
