/*
 * Builds the database schema for ForkedEditorEntity and returns a factory that creates its
 * instances.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object ForkedEditorEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(ForkedEditorEntity::class)
    // If an attribute already exists for this property, the property is attached to it as well. A
    // null result skips this step.
    val forkedEditorAttr: Long? = RTfindAttribute(ForkedEditorEntity::forkedEditor)
    if (forkedEditorAttr != null) {
      RTaddPropertyToAttribute(forkedEditorAttr, ForkedEditorEntity::forkedEditor)
    }

    val originalEditorAttr: Long? = RTfindAttribute(ForkedEditorEntity::originalEditor)
    if (originalEditorAttr != null) {
      RTaddPropertyToAttribute(originalEditorAttr, ForkedEditorEntity::originalEditor)
    }

    // Both attributes are declared under fully qualified names with the same schema flags. They
    // must be declared before the lookups in the return statement.
    RTdeclareAttribute(ForkedEditorEntity::forkedEditor, "fleet.frontend.editor.ForkedEditorEntity/forkedEditor",
                       RTSchemaConstructor(false, true, false, false, false, true, true, false))
    RTdeclareAttribute(ForkedEditorEntity::originalEditor, "fleet.frontend.editor.ForkedEditorEntity/originalEditor",
                       RTSchemaConstructor(false, true, false, false, false, true, true, false))

    // Looks the attributes up again now that they are declared. The !! throws if either one still
    // cannot be found, so registration fails instead of building a factory with missing ids.
    return ForkedEditorEntityGeneratedSchema(forkedEditorAttr = RTfindAttribute(ForkedEditorEntity::forkedEditor)!!,
                                             originalEditorAttr = RTfindAttribute(ForkedEditorEntity::originalEditor)!!)

  }
}
