/*
 * Builds the database schema for TextSearchSessionComponentEntity on the SchemaBuilder it extends.
 * It first records the entity's supertypes. Then, for each property the entity inherits, it looks
 * up the attribute that the supertype declares and attaches the entity's own property to that same
 * attribute, so both property references resolve to one attribute id. Last, it collects the
 * sixteen attribute ids into a TextSearchSessionComponentEntityGeneratedSchema, which later
 * creates entity instances from an entity id.
 */
package fleet.frontend.editor

/**
 * The object holds no state; all work happens against the builder passed as the receiver of
 * registerSchema.
 */
object TextSearchSessionComponentEntityGeneratedRegistrar : com.jetbrains.rhizomedb.impl.SchemaRegistrar {
  override fun com.jetbrains.rhizomedb.impl.SchemaBuilder.registerSchema(): com.jetbrains.rhizomedb.impl.EntityFactory {
    // Each call records one supertype, or the entity's own class, on this builder, and all of them
    // run before any of the attribute lookups below.
    com.jetbrains.rhizomedb.impl.RTsuperclass(this, fleet.common.document.DocumentComponentEntity::class)
    com.jetbrains.rhizomedb.impl.RTsuperclass(this, fleet.frontend.editor.EditorComponentEntity::class)
    com.jetbrains.rhizomedb.impl.RTsuperclass(this, fleet.frontend.editor.TextSearchSessionEntity::class)
    com.jetbrains.rhizomedb.impl.RTsuperclass(this, fleet.common.document.DocumentComponentEntity::class)
    com.jetbrains.rhizomedb.impl.RTsuperclass(this, com.jetbrains.rhizomedb.RetractableEntity::class)
    com.jetbrains.rhizomedb.impl.RTsuperclass(this, fleet.frontend.editor.DocumentMarkupEntity::class)
    com.jetbrains.rhizomedb.impl.RTsuperclass(this, TextSearchSessionComponentEntity::class)
    // RTfindAttribute yields a nullable attribute id. When the supertype's attribute is absent,
    // the let block is skipped and the subtype property is left unlinked, with no error at this
    // point. The star projection is needed because EditorComponentEntity is generic and a
    // reference to its property must name a type argument.
    com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.EditorComponentEntity<*>::editor)?.let {
      com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute(this, it, TextSearchSessionComponentEntity::editor)
    }
    com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.common.document.DocumentComponentEntity::document)?.let {
      com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute(this, it, TextSearchSessionComponentEntity::document)
    }
    // The nine TextSearchSessionEntity attributes follow the same pattern: the subtype property is
    // bound to the attribute id of the interface property with the same name, so both references
    // map to one attribute.
    com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.TextSearchSessionEntity::query)?.let {
      com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute(this, it, TextSearchSessionComponentEntity::query)
    }
    com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.TextSearchSessionEntity::totalCount)?.let {
      com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute(this, it, TextSearchSessionComponentEntity::totalCount)
    }
    com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.TextSearchSessionEntity::mode)?.let {
      com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute(this, it, TextSearchSessionComponentEntity::mode)
    }
    com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.TextSearchSessionEntity::findInputData)?.let {
      com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute(this, it, TextSearchSessionComponentEntity::findInputData)
    }
    com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.TextSearchSessionEntity::replaceInputData)?.let {
      com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute(this, it, TextSearchSessionComponentEntity::replaceInputData)
    }
    com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.TextSearchSessionEntity::rangeThreshold)?.let {
      com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute(this, it, TextSearchSessionComponentEntity::rangeThreshold)
    }
    com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.TextSearchSessionEntity::focusPlace)?.let {
      com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute(this, it, TextSearchSessionComponentEntity::focusPlace)
    }
    com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.TextSearchSessionEntity::intervals)?.let {
      com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute(this, it, TextSearchSessionComponentEntity::intervals)
    }
    com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.TextSearchSessionEntity::searchStatus)?.let {
      com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute(this, it, TextSearchSessionComponentEntity::searchStatus)
    }
    // The remaining five attributes come from DocumentMarkupEntity and are linked the same way.
    com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.DocumentMarkupEntity::interlines)?.let {
      com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute(this, it, TextSearchSessionComponentEntity::interlines)
    }
    com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.DocumentMarkupEntity::postlines)?.let {
      com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute(this, it, TextSearchSessionComponentEntity::postlines)
    }
    com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.DocumentMarkupEntity::gutterWidgets)?.let {
      com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute(this, it, TextSearchSessionComponentEntity::gutterWidgets)
    }
    com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.DocumentMarkupEntity::layer)?.let {
      com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute(this, it, TextSearchSessionComponentEntity::layer)
    }
    com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.DocumentMarkupEntity::debugName)?.let {
      com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute(this, it, TextSearchSessionComponentEntity::debugName)
    }
    // Unlike the lookups above, each !! throws NullPointerException if an attribute was not found,
    // so a missing supertype attribute fails registration here. The ids are passed by position and
    // must follow the schema constructor's order: document and editor, then the nine search
    // attributes alphabetically from findInputData to totalCount, then the five markup attributes
    // from debugName to postlines. All of them are Long, so swapping two would still compile but
    // would mislabel them.
    return TextSearchSessionComponentEntityGeneratedSchema(com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.common.document.DocumentComponentEntity::document)!!, com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.EditorComponentEntity<*>::editor)!!, com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.TextSearchSessionEntity::findInputData)!!, com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.TextSearchSessionEntity::focusPlace)!!, com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.TextSearchSessionEntity::intervals)!!, com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.TextSearchSessionEntity::mode)!!, com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.TextSearchSessionEntity::query)!!, com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.TextSearchSessionEntity::rangeThreshold)!!, com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.TextSearchSessionEntity::replaceInputData)!!, com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.TextSearchSessionEntity::searchStatus)!!, com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.TextSearchSessionEntity::totalCount)!!, com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.DocumentMarkupEntity::debugName)!!, com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.DocumentMarkupEntity::gutterWidgets)!!, com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.DocumentMarkupEntity::interlines)!!, com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.DocumentMarkupEntity::layer)!!, com.jetbrains.rhizomedb.impl.RTfindAttribute(this, fleet.frontend.editor.DocumentMarkupEntity::postlines)!!)
  }
}
