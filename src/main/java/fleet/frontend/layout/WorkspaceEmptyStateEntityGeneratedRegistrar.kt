/*
 * Registers the WorkspaceEmptyStateEntity schema with a SchemaBuilder and returns the factory for
 * its implementation objects. registerSchema names the interface as superclass and then works on
 * the property's attribute. It links the property to an attribute the builder already knows,
 * declares the attribute under its qualified string name, and looks it up again to put its id into
 * WorkspaceEmptyStateEntityGeneratedSchema.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object WorkspaceEmptyStateEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, WorkspaceEmptyStateEntity::class)
    // When the builder already has an attribute for this property, the property is attached to it
    // as well; otherwise this step is skipped.
    val existingAttr = RTfindAttribute(this, WorkspaceEmptyStateEntity::showEmptyStateWhenNoRootsPresent)
    if (existingAttr != null) {
      RTaddPropertyToAttribute(
        this,
        existingAttr,
        WorkspaceEmptyStateEntity::showEmptyStateWhenNoRootsPresent
      )
    }
    // The attribute's name joins the interface's qualified name and the property name with a
    // slash.
    RTdeclareAttribute_fnNvajE(
      this,
      WorkspaceEmptyStateEntity::showEmptyStateWhenNoRootsPresent,
      "fleet.frontend.layout.WorkspaceEmptyStateEntity/showEmptyStateWhenNoRootsPresent",
      RTSchemaConstructor(false, false, false, false, false, false, true, false)
    )
    // The !! makes registration fail with a NullPointerException if no attribute can be found even
    // after the declaration above.
    return WorkspaceEmptyStateEntityGeneratedSchema(
      showEmptyStateWhenNoRootsPresentAttr = RTfindAttribute(this,
                                                             WorkspaceEmptyStateEntity::showEmptyStateWhenNoRootsPresent)!!
    )
  }
}
