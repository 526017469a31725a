/*
 * Builds the EditorCommandListenerEntity schema in a fixed order: it records the type through
 * RTsuperclass, links the editor property to an attribute if one is already known, declares the
 * editor attribute under its qualified name, and finally returns a schema holding that attribute's
 * id, which serves as the entity factory.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object EditorCommandListenerEntityGeneratedRegistrar : SchemaRegistrar {
    override fun SchemaBuilder.registerSchema(): EntityFactory {
        RTsuperclass(this, EditorCommandListenerEntity::class)
        // ?.let skips the linking when no attribute is found yet, so a missing attribute is not an
        // error at this step.
        RTfindAttribute(this, EditorCommandListenerEntity::editor)?.let {
            RTaddPropertyToAttribute(
                this,
                it,
                EditorCommandListenerEntity::editor
            )
        }
        RTdeclareAttribute(
            this,
            EditorCommandListenerEntity::editor,
            "fleet.frontend.editor.EditorCommandListenerEntity/editor",
            RTSchemaConstructor(
                cardinalityOne = false,
                containment = true,
                transactionScoped = false,
                indexing = false,
                fulltextIndexing = false,
                unique = true,
                required = true,
                strictlyUnique = false,
            )
        )
        // The !! relies on the declaration above having made the editor attribute findable; if it
        // is still missing, this throws.
        return EditorCommandListenerEntityGeneratedSchema(
            editorAttr = RTfindAttribute(this, EditorCommandListenerEntity::editor)!!
        )
    }
}
