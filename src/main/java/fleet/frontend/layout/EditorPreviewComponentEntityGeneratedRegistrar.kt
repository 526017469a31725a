/*
 * Builds the schema for EditorPreviewComponentEntity. It declares its three supertypes and links
 * its editor and document properties to the attributes already defined for EditorComponentEntity
 * and DocumentComponentEntity. It then returns a factory carrying those two attribute ids.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.common.document.DocumentComponentEntity
import fleet.frontend.editor.EditorComponentEntity

object EditorPreviewComponentEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(DocumentComponentEntity::class)
    RTsuperclass(EditorComponentEntity::class)
    RTsuperclass(EditorPreviewComponentEntity::class)
    // When an attribute lookup finds nothing, the ?.let skips linking that property.
    RTfindAttribute(EditorComponentEntity<*>::editor)?.let { RTaddPropertyToAttribute(it, EditorPreviewComponentEntity::editor) }
    RTfindAttribute(DocumentComponentEntity::document)?.let { RTaddPropertyToAttribute(it, EditorPreviewComponentEntity::document) }
    // The !! throws if either attribute is missing, and the argument order matches the schema
    // constructor: document first, then editor.
    return EditorPreviewComponentEntityGeneratedSchema(RTfindAttribute(DocumentComponentEntity::document)!!, RTfindAttribute(EditorComponentEntity<*>::editor)!!)
  }
}
