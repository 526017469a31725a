/*
 * Registers the notification entity's schema. It first declares each parent entity type, then
 * links the notification's own anchor, point, editor and document properties to the attributes
 * already defined on those parents. Finally it returns a factory that holds those four attribute
 * ids.
 */
package fleet.frontend.editor.components

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.common.document.DocumentComponentEntity
import fleet.frontend.editor.EditorComponentEntity
import fleet.frontend.layout.ActionOwnerEntity

/**
 * Schema registrar for an entity
 * it registers the [EditorNotificationEntity] schema and returns its entity factory
 */
public object EditorNotificationEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    val schemaBuilder = this
    RTsuperclass(schemaBuilder, DocumentComponentEntity::class)
    RTsuperclass(schemaBuilder, EditorComponentEntity::class)
    RTsuperclass(schemaBuilder, ActionOwnerEntity::class)
    RTsuperclass(schemaBuilder, EditorPopupEntity::class)
    RTsuperclass(schemaBuilder, EditorNotificationEntity::class)
    // When no attribute exists for the parent property the lookup returns null, so the link is
    // skipped; the same lookup in the return statement below would then throw on its non-null
    // assertion.
    RTfindAttribute(schemaBuilder, EditorPopupEntity::anchor)?.let { attr ->
      RTaddPropertyToAttribute(schemaBuilder, attr, EditorNotificationEntity::anchor)
    }
    RTfindAttribute(schemaBuilder, EditorPopupEntity::point)?.let { attr ->
      RTaddPropertyToAttribute(schemaBuilder, attr, EditorNotificationEntity::point)
    }
    RTfindAttribute(schemaBuilder, EditorComponentEntity<*>::editor)?.let { attr ->
      RTaddPropertyToAttribute(schemaBuilder, attr, EditorNotificationEntity::editor)
    }
    RTfindAttribute(schemaBuilder, DocumentComponentEntity::document)?.let { attr ->
      RTaddPropertyToAttribute(schemaBuilder, attr, EditorNotificationEntity::document)
    }

    // Arguments follow the constructor's order: document, editor, anchor, point. Since all four
    // are plain Long ids, swapping two would compile and silently map each field to the wrong
    // attribute.
    return EditorNotificationEntityGeneratedSchema(
      RTfindAttribute(schemaBuilder, DocumentComponentEntity::document)!!,
      RTfindAttribute(schemaBuilder, EditorComponentEntity<*>::editor)!!,
      RTfindAttribute(schemaBuilder, EditorPopupEntity::anchor)!!,
      RTfindAttribute(schemaBuilder, EditorPopupEntity::point)!!
    )
  }
}
