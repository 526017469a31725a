/*
 * Registers the WorkspaceUserProfile schema. It sets the superclass, links id and fullName to any
 * attributes already found, and declares both attributes. It then resolves their ids into the
 * WorkspaceUserProfileGeneratedSchema factory that the implementation reads. The steps match the
 * resources registrar, except that id is declared unique.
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

internal object WorkspaceUserProfileGeneratedRegistrar : SchemaRegistrar {
    override fun SchemaBuilder.registerSchema(): EntityFactory {
        apply {
          RTsuperclass(WorkspaceUserProfile::class)
          // A null from RTfindAttribute means no attribute exists yet for the property, so the
          // link is skipped.
          RTfindAttribute(WorkspaceUserProfile::id)?.run {
            this@registerSchema.RTaddPropertyToAttribute(
              id = this,
              prop = WorkspaceUserProfile::id,
            )
          }
          RTfindAttribute(WorkspaceUserProfile::fullName)?.run {
            this@registerSchema.RTaddPropertyToAttribute(
              id = this,
              prop = WorkspaceUserProfile::fullName,
            )
          }
          RTdeclareAttribute(
            prop = WorkspaceUserProfile::fullName,
            "fleet.frontend.workspace.WorkspaceUserProfile/fullName",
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
          // unique = true matches the @Unique annotation on id; every other flag is the same as
          // for fullName.
          RTdeclareAttribute(
            prop = WorkspaceUserProfile::id,
            "fleet.frontend.workspace.WorkspaceUserProfile/id",
            constructorArgs = RTSchemaConstructor(
              unique = true,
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
        // Both lookups must succeed after the declarations above, otherwise !! throws and
        // registration fails.
        return WorkspaceUserProfileGeneratedSchema(
          fullNameAttr = RTfindAttribute(WorkspaceUserProfile::fullName)!!,
          idAttr = RTfindAttribute(WorkspaceUserProfile::id)!!,
        )
    }

  }
