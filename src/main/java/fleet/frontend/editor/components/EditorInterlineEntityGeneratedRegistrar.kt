/*
 * Registers the interline entity's schema with a SchemaBuilder and returns the factory that
 * creates its instances. It declares both interfaces as supertypes and attaches each property to
 * an attribute already known for it. It then declares the three attributes by name with their
 * flags, and finally looks each attribute id up again to build
 * EditorInterlineEntityGeneratedSchema.
 */
package fleet.frontend.editor.components

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object EditorInterlineEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, RetractableEntity::class)
    RTsuperclass(this, fleet.frontend.editor.components.EditorInterlineEntity::class)
    // If an attribute for this property is already known, the property is attached to it; a null
    // result skips the attach step.
    val interlineIdAttr = RTfindAttribute(this, fleet.frontend.editor.components.EditorInterlineEntity::interlineId)?.also {
      RTaddPropertyToAttribute(this, it, fleet.frontend.editor.components.EditorInterlineEntity::interlineId)
    }
    val lineBasedHeightAttr = RTfindAttribute(this, fleet.frontend.editor.components.EditorInterlineEntity::lineBasedHeight)?.also {
      RTaddPropertyToAttribute(this, it, fleet.frontend.editor.components.EditorInterlineEntity::lineBasedHeight)
    }
    val editorAttr = RTfindAttribute(this, fleet.frontend.editor.components.EditorInterlineEntity::editor)?.also {
      RTaddPropertyToAttribute(this, it, fleet.frontend.editor.components.EditorInterlineEntity::editor)
    }
    // Only the editor attribute passes true in the second and sixth flag positions; the other two
    // attributes leave both false.
    RTdeclareAttribute(
    this, fleet.frontend.editor.components.EditorInterlineEntity::editor, "fleet.frontend.editor.components.EditorInterlineEntity/editor",
    RTSchemaConstructor(false, true, false,
    false, false, true, true, false)
    )
    RTdeclareAttribute(
    this, fleet.frontend.editor.components.EditorInterlineEntity::interlineId, "fleet.frontend.editor.components.EditorInterlineEntity/interlineId",
    RTSchemaConstructor(false, false, false,
    false, false, false, true, false)
    )
    RTdeclareAttribute(
    this, fleet.frontend.editor.components.EditorInterlineEntity::lineBasedHeight, "fleet.frontend.editor.components.EditorInterlineEntity/lineBasedHeight",
    RTSchemaConstructor(false, false, false,
    false, false, false, true, false)
    )
    // Attributes are looked up again after declaration, and the !! assertions throw if any of the
    // three was not registered. The argument order must match the schema constructor: editor,
    // interlineId, lineBasedHeight.
    return EditorInterlineEntityGeneratedSchema(RTfindAttribute(this, fleet.frontend.editor.components.EditorInterlineEntity::editor)!!, RTfindAttribute(this, fleet.frontend.editor.components.EditorInterlineEntity::interlineId)!!, RTfindAttribute(this, fleet.frontend.editor.components.EditorInterlineEntity::lineBasedHeight)!!)
  }
}
