/*
 * Registers the schema of FileTemplateChooserEntity with the entity database. It first records the
 * entity's supertypes. It then links both the inherited attributes and its own attributes to the
 * entity's properties. Next it declares its two own attributes under qualified string names.
 * Finally it returns a factory that holds the resolved attribute ids.
 */
package fleet.frontend.template

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.common.document.DocumentComponentEntity
import fleet.frontend.editor.EditorComponentEntity

object FileTemplateChooserEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(DocumentComponentEntity::class)
    RTsuperclass(EditorComponentEntity::class)
    RTsuperclass(RetractableEntity::class)
    RTsuperclass(FileTemplateChooserEntity::class)
    // The ?.let skips the link when the attribute is not found, which happens whenever the
    // declarations further down have not yet taken effect.
    RTfindAttribute(FileTemplateChooserEntity::updating)?.let {
      RTaddPropertyToAttribute(it, FileTemplateChooserEntity::updating)
    }
    RTfindAttribute(FileTemplateChooserEntity::currentTemplate)?.let {
      RTaddPropertyToAttribute(it, FileTemplateChooserEntity::currentTemplate)
    }
    // The editor and document attributes belong to the parent entity types, so they are looked up
    // through the parent's property and linked to this entity's override.
    RTfindAttribute(EditorComponentEntity<*>::editor)?.let {
      RTaddPropertyToAttribute(it, FileTemplateChooserEntity::editor)
    }
    RTfindAttribute(DocumentComponentEntity::document)?.let {
      RTaddPropertyToAttribute(it, FileTemplateChooserEntity::document)
    }
    RTdeclareAttribute(FileTemplateChooserEntity::currentTemplate,"fleet.frontend.template.FileTemplateChooserEntity/currentTemplate", RTSchemaConstructor(
      false,
      false,
      false,
      false,
      false,
      false,
      true,
      false,
    ))
    RTdeclareAttribute(FileTemplateChooserEntity::updating,"fleet.frontend.template.FileTemplateChooserEntity/updating", RTSchemaConstructor(
      false,
      false,
      false,
      false,
      false,
      false,
      true,
      false,
    ))
    // The !! assertions throw if any of the four attributes is still missing after the
    // declarations above.
    return FileTemplateChooserEntityGeneratedSchema(
      documentAttr = RTfindAttribute(DocumentComponentEntity::document)!!,
      editorAttr = RTfindAttribute(EditorComponentEntity<*>::editor)!!,
      currentTemplateAttr = RTfindAttribute(FileTemplateChooserEntity::currentTemplate)!!,
      updatingAttr = RTfindAttribute(FileTemplateChooserEntity::updating)!!)
  }
}
