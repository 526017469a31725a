/*
 * Registers ScrollToTheEndOfUpdate with a single editorEntity attribute and returns its factory.
 * If an attribute is already found for the property, the property is attached to it first. The
 * attribute is then declared indexed, required, cascade-delete-by and with a default.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object ScrollToTheEndOfUpdateGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(ScrollToTheEndOfUpdate::class)
    RTfindAttribute(ScrollToTheEndOfUpdate::editorEntity)?.let { oldAttribute ->
      RTaddPropertyToAttribute(oldAttribute, ScrollToTheEndOfUpdate::editorEntity)
    }
    RTdeclareAttribute(ScrollToTheEndOfUpdate::editorEntity,
                       "fleet.frontend.editor.ScrollToTheEndOfUpdate/editorEntity", RTSchemaConstructor(
      isCascadeDelete = false,
      isCascadeDeleteBy = true,
      isComponent = false,
      isIndexed = true,
      isIndexedRef = false,
      hasDefault = true,
      isRequired = true,
      isUnique = false
    ))
    // The lookup must succeed after the declaration above; otherwise !! throws a
    // NullPointerException and no schema is returned.
    return ScrollToTheEndOfUpdateGeneratedSchema(editorEntityAttr = RTfindAttribute(ScrollToTheEndOfUpdate::editorEntity)!!)
  }
}
