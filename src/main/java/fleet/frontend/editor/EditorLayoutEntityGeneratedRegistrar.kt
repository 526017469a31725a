/*
 * Registers the database schema for EditorLayoutEntity on a SchemaBuilder and returns the factory
 * object that holds its attributes. The one method first records the entity's supertypes. It then
 * binds EditorLayoutEntity properties to whatever attributes a lookup can already find, including
 * those keyed by TabEntity, LayoutEntity, EditorComponentEntity and DocumentComponentEntity
 * properties. Next it declares eight attributes of its own, and last it looks up all nineteen
 * attributes again to build EditorLayoutEntityGeneratedSchema. The builder is the only shared
 * state, and every step reads or writes it, so the order of the steps decides what each lookup can
 * see.
 */
package fleet.frontend.editor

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
import fleet.frontend.layout.ActionOwnerEntity
import fleet.frontend.layout.FileEditorTabEntity
import fleet.frontend.layout.LayoutEntity
import fleet.frontend.layout.TabEntity

/**
 * As a singleton object this registrar keeps no state between calls; everything it records is
 * written into the SchemaBuilder it runs on.
 */
object EditorLayoutEntityGeneratedRegistrar : SchemaRegistrar {
  /**
   * Runs as an extension on the builder, so a bare this in the body is the SchemaBuilder, and each
   * call passes it on explicitly.
   */
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    // Eight superclass entries, EditorLayoutEntity itself included, are recorded before any
    // attribute is looked up or declared, so every later step runs with the full supertype list
    // already on the builder.
    RTsuperclass(this, RetractableEntity::class)
    RTsuperclass(this, ActionOwnerEntity::class)
    RTsuperclass(this, LayoutEntity::class)
    RTsuperclass(this, TabEntity::class)
    RTsuperclass(this, FileEditorTabEntity::class)
    RTsuperclass(this, DocumentComponentEntity::class)
    RTsuperclass(this, EditorComponentEntity::class)
    RTsuperclass(this, EditorLayoutEntity::class)
    // Attributes that are already known get bound to the EditorLayoutEntity property as well; unknown ones are skipped.
    RTfindAttribute(this, EditorLayoutEntity::editorSettings)?.let { attr ->
      RTaddPropertyToAttribute(
        schemaBuilder = this,
        attr = attr,
        element = EditorLayoutEntity::editorSettings
      )
    }
    // These bindings run before the RTdeclareAttribute calls further down. An EditorLayoutEntity
    // property of its own is therefore bound here only if its attribute can already be found at
    // this point; otherwise the let block is skipped and no error is raised.
    RTfindAttribute(this, EditorLayoutEntity::editorFocusPlace)?.let { attr ->
      RTaddPropertyToAttribute(
        schemaBuilder = this,
        attr = attr,
        element = EditorLayoutEntity::editorFocusPlace
      )
    }
    RTfindAttribute(this, EditorLayoutEntity::editorLayoutFocusPlace)?.let { attr ->
      RTaddPropertyToAttribute(
        schemaBuilder = this,
        attr = attr,
        element = EditorLayoutEntity::editorLayoutFocusPlace
      )
    }
    RTfindAttribute(this, EditorLayoutEntity::editorMarkup)?.let { attr ->
      RTaddPropertyToAttribute(
        schemaBuilder = this,
        attr = attr,
        element = EditorLayoutEntity::editorMarkup
      )
    }
    RTfindAttribute(this, EditorLayoutEntity::linesCache)?.let { attr ->
      RTaddPropertyToAttribute(
        schemaBuilder = this,
        attr = attr,
        element = EditorLayoutEntity::linesCache
      )
    }
    RTfindAttribute(this, EditorLayoutEntity::modalEntities)?.let { attr ->
      RTaddPropertyToAttribute(
        schemaBuilder = this,
        attr = attr,
        element = EditorLayoutEntity::modalEntities
      )
    }
    RTfindAttribute(this, EditorLayoutEntity::scrollCommand)?.let { attr ->
      RTaddPropertyToAttribute(
        schemaBuilder = this,
        attr = attr,
        element = EditorLayoutEntity::scrollCommand
      )
    }
    RTfindAttribute(this, EditorLayoutEntity::userActionTimestamp)?.let { attr ->
      RTaddPropertyToAttribute(
        schemaBuilder = this,
        attr = attr,
        element = EditorLayoutEntity::userActionTimestamp
      )
    }
    // For inherited properties the lookup key is the supertype's property, such as
    // TabEntity::displayName, while the bound element is the EditorLayoutEntity property, so both
    // references end up attached to the one attribute found.
    RTfindAttribute(this, TabEntity::displayName)?.let { attr ->
      RTaddPropertyToAttribute(
        schemaBuilder = this,
        attr = attr,
        element = EditorLayoutEntity::displayName
      )
    }
    RTfindAttribute(this, TabEntity::icon)?.let { attr ->
      RTaddPropertyToAttribute(
        schemaBuilder = this,
        attr = attr,
        element = EditorLayoutEntity::icon
      )
    }
    RTfindAttribute(this, TabEntity::closingPolicy)?.let { attr ->
      RTaddPropertyToAttribute(
        schemaBuilder = this,
        attr = attr,
        element = EditorLayoutEntity::closingPolicy
      )
    }
    RTfindAttribute(this, TabEntity::headerFocused)?.let { attr ->
      RTaddPropertyToAttribute(
        schemaBuilder = this,
        attr = attr,
        element = EditorLayoutEntity::headerFocused
      )
    }
    RTfindAttribute(this, TabEntity::focusableContent)?.let { attr ->
      RTaddPropertyToAttribute(
        schemaBuilder = this,
        attr = attr,
        element = EditorLayoutEntity::focusableContent
      )
    }
    RTfindAttribute(this, TabEntity::isDragging)?.let { attr ->
      RTaddPropertyToAttribute(
        schemaBuilder = this,
        attr = attr,
        element = EditorLayoutEntity::isDragging
      )
    }
    RTfindAttribute(this, TabEntity::navigationInfo)?.let { attr ->
      RTaddPropertyToAttribute(
        schemaBuilder = this,
        attr = attr,
        element = EditorLayoutEntity::navigationInfo
      )
    }
    // LayoutEntity's parent and focusCounter follow the same pattern, keyed by the LayoutEntity
    // property rather than the TabEntity one.
    RTfindAttribute(this, LayoutEntity::parent)?.let { attr ->
      RTaddPropertyToAttribute(
        schemaBuilder = this,
        attr = attr,
        element = EditorLayoutEntity::parent
      )
    }
    RTfindAttribute(this, LayoutEntity::focusCounter)?.let { attr ->
      RTaddPropertyToAttribute(
        schemaBuilder = this,
        attr = attr,
        element = EditorLayoutEntity::focusCounter
      )
    }
    // The star projection lets the lookup name the editor property of the generic
    // EditorComponentEntity without fixing a type argument.
    RTfindAttribute(this, EditorComponentEntity<*>::editor)?.let { attr ->
      RTaddPropertyToAttribute(
        schemaBuilder = this,
        attr = attr,
        element = EditorLayoutEntity::editor
      )
    }
    // This is the last binding; FileEditorTabEntity, ActionOwnerEntity and RetractableEntity are
    // listed as supertypes but no property of theirs is looked up here.
    RTfindAttribute(this, DocumentComponentEntity::document)?.let { attr ->
      RTaddPropertyToAttribute(
        schemaBuilder = this,
        attr = attr,
        element = EditorLayoutEntity::document
      )
    }
    // Inside with, this is the property reference, which is why the builder is passed as
    // this@registerSchema. The flags make the attribute optional, local, unindexed and non-unique
    // with no cascade delete, while isOwner is true.
    with(EditorLayoutEntity::editorFocusPlace) {
      RTdeclareAttribute(
        schemaBuilder = this@registerSchema,
        element = this,
        name = "fleet.frontend.editor.EditorLayoutEntity/editorFocusPlace",
        schemaConstructor = RTSchemaConstructor(
          isRequired = false,
          isRemote = false,
          isCascadeDeleteBy = false,
          isCascadeDelete = false,
          isIndexed = false,
          isIndexedRef = false,
          isOwner = true,
          isUnique = false
        )
      )
    }
    // Each attribute name is the fully qualified class name, a slash, then the property name.
    // Being a string literal, it does not follow a rename of the Kotlin property.
    with(EditorLayoutEntity::editorLayoutFocusPlace) {
      RTdeclareAttribute(
        schemaBuilder = this@registerSchema,
        element = this,
        name = "fleet.frontend.editor.EditorLayoutEntity/editorLayoutFocusPlace",
        schemaConstructor = RTSchemaConstructor(
          isRequired = false,
          isRemote = false,
          isCascadeDeleteBy = false,
          isCascadeDelete = false,
          isIndexed = false,
          isIndexedRef = false,
          isOwner = true,
          isUnique = false
        )
      )
    }
    // editorMarkup uses the same flags as the two focus-place attributes, isOwner = true included.
    with(EditorLayoutEntity::editorMarkup) {
      RTdeclareAttribute(
        schemaBuilder = this@registerSchema,
        element = this,
        name = "fleet.frontend.editor.EditorLayoutEntity/editorMarkup",
        schemaConstructor = RTSchemaConstructor(
          isRequired = false,
          isRemote = false,
          isCascadeDeleteBy = false,
          isCascadeDelete = false,
          isIndexed = false,
          isIndexedRef = false,
          isOwner = true,
          isUnique = false
        )
      )
    }
    // editorSettings was bound first above but is declared in alphabetical place here; the
    // declarations are ordered by property name, not by binding order.
    with(EditorLayoutEntity::editorSettings) {
      RTdeclareAttribute(
        schemaBuilder = this@registerSchema,
        element = this,
        name = "fleet.frontend.editor.EditorLayoutEntity/editorSettings",
        schemaConstructor = RTSchemaConstructor(
          isRequired = false,
          isRemote = false,
          isCascadeDeleteBy = false,
          isCascadeDelete = false,
          isIndexed = false,
          isIndexedRef = false,
          isOwner = true,
          isUnique = false
        )
      )
    }
    // linesCache, like modalEntities after it, keeps isOwner = true, so six of the eight
    // attributes declared here are owners.
    with(EditorLayoutEntity::linesCache) {
      RTdeclareAttribute(
        schemaBuilder = this@registerSchema,
        element = this,
        name = "fleet.frontend.editor.EditorLayoutEntity/linesCache",
        schemaConstructor = RTSchemaConstructor(
          isRequired = false,
          isRemote = false,
          isCascadeDeleteBy = false,
          isCascadeDelete = false,
          isIndexed = false,
          isIndexedRef = false,
          isOwner = true,
          isUnique = false
        )
      )
    }
    with(EditorLayoutEntity::modalEntities) {
      RTdeclareAttribute(
        schemaBuilder = this@registerSchema,
        element = this,
        name = "fleet.frontend.editor.EditorLayoutEntity/modalEntities",
        schemaConstructor = RTSchemaConstructor(
          isRequired = false,
          isRemote = false,
          isCascadeDeleteBy = false,
          isCascadeDelete = false,
          isIndexed = false,
          isIndexedRef = false,
          isOwner = true,
          isUnique = false
        )
      )
    }
    // scrollCommand is the first declaration with isOwner = false; every other flag matches the
    // owning attributes above.
    with(EditorLayoutEntity::scrollCommand) {
      RTdeclareAttribute(
        schemaBuilder = this@registerSchema,
        element = this,
        name = "fleet.frontend.editor.EditorLayoutEntity/scrollCommand",
        schemaConstructor = RTSchemaConstructor(
          isRequired = false,
          isRemote = false,
          isCascadeDeleteBy = false,
          isCascadeDelete = false,
          isIndexed = false,
          isIndexedRef = false,
          isOwner = false,
          isUnique = false
        )
      )
    }
    // userActionTimestamp, like scrollCommand, is declared with isOwner = false and is the last
    // attribute declared in this method.
    with(EditorLayoutEntity::userActionTimestamp) {
      RTdeclareAttribute(
        schemaBuilder = this@registerSchema,
        element = this,
        name = "fleet.frontend.editor.EditorLayoutEntity/userActionTimestamp",
        schemaConstructor = RTSchemaConstructor(
          isRequired = false,
          isRemote = false,
          isCascadeDeleteBy = false,
          isCascadeDelete = false,
          isIndexed = false,
          isIndexedRef = false,
          isOwner = false,
          isUnique = false
        )
      )
    }
    // These lookups run after all declarations, so the schema can receive the attributes declared
    // above even when the earlier binding lookups for them found nothing. Arguments come in a
    // fixed order: the LayoutEntity, TabEntity, DocumentComponentEntity and EditorComponentEntity
    // attributes first, then the eight own ones alphabetically. A lookup that finds nothing is
    // passed on as null instead of failing here.
    return EditorLayoutEntityGeneratedSchema(
      RTfindAttribute(this, LayoutEntity::focusCounter),
      RTfindAttribute(this, LayoutEntity::parent),
      RTfindAttribute(this, TabEntity::closingPolicy),
      RTfindAttribute(this, TabEntity::displayName),
      RTfindAttribute(this, TabEntity::focusableContent),
      RTfindAttribute(this, TabEntity::headerFocused),
      RTfindAttribute(this, TabEntity::icon),
      RTfindAttribute(this, TabEntity::isDragging),
      RTfindAttribute(this, TabEntity::navigationInfo),
      RTfindAttribute(this, DocumentComponentEntity::document),
      RTfindAttribute(this, EditorComponentEntity<*>::editor),
      RTfindAttribute(this, EditorLayoutEntity::editorFocusPlace),
      RTfindAttribute(this, EditorLayoutEntity::editorLayoutFocusPlace),
      RTfindAttribute(this, EditorLayoutEntity::editorMarkup),
      RTfindAttribute(this, EditorLayoutEntity::editorSettings),
      RTfindAttribute(this, EditorLayoutEntity::linesCache),
      RTfindAttribute(this, EditorLayoutEntity::modalEntities),
      RTfindAttribute(this, EditorLayoutEntity::scrollCommand),
      RTfindAttribute(this, EditorLayoutEntity::userActionTimestamp)
    )
  }
}
