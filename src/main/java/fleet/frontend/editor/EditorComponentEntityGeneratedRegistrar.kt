/*
 * Builds the EditorComponentEntity schema on top of DocumentComponentEntity. Both supertypes are
 * recorded first, and the inherited document property and the own editor property are linked to
 * attributes where they are found. Only editor is declared here, and the returned schema carries
 * both attribute ids.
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
import fleet.common.document.DocumentComponentEntity

object EditorComponentEntityGeneratedRegistrar : SchemaRegistrar {
    override fun SchemaBuilder.registerSchema(): EntityFactory {
        RTsuperclass(this, DocumentComponentEntity::class)
        RTsuperclass(this, EditorComponentEntity::class)
        RTfindAttribute(this, EditorComponentEntity<*>::editor)?.let {
            RTaddPropertyToAttribute(
                this,
                it,
                EditorComponentEntity<*>::editor
            )
        }
        // Unlike editor, document is never declared in this method, so it is linked only if the
        // supertype's attribute can already be found.
        RTfindAttribute(this, DocumentComponentEntity::document)?.let {
            RTaddPropertyToAttribute(
                this,
                it,
                EditorComponentEntity<*>::document
            )
        }
        // Uses the same flags as the editor attribute of EditorCommandListenerEntity.
        RTdeclareAttribute(
            this,
            EditorComponentEntity<*>::editor,
            "fleet.frontend.editor.EditorComponentEntity/editor",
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
        // Each !! throws if its attribute is still not found; for document, that depends on
        // DocumentComponentEntity's attribute existing beforehand.
        return EditorComponentEntityGeneratedSchema(
            documentAttr = RTfindAttribute(this, DocumentComponentEntity::document)!!,
            editorAttr = RTfindAttribute(this, EditorComponentEntity<*>::editor)!!
        )
    }
}
