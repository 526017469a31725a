/*
 * Builds the schema for PreviewTabEntity in one registerSchema call on the given SchemaBuilder. It
 * registers the supertype chain, links each property that PreviewTabEntity redeclares to the
 * attribute already found for the matching supertype property, and declares its own
 * editorComponent attribute. Finally it resolves every attribute id into a
 * PreviewTabEntityGeneratedSchema, which is returned as the entity factory.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

/**
 * Stateless singleton: all state it touches lives in the SchemaBuilder receiver of registerSchema.
 */
public object PreviewTabEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    // Supertypes are registered in order from RetractableEntity down to PreviewTabEntity itself,
    // and all of this happens before any attribute lookup below runs.
    RTsuperclass(this, RetractableEntity::class)
    RTsuperclass(this,
        fleet.frontend.layout.ActionOwnerEntity::class)
    RTsuperclass(this, fleet.frontend.layout.LayoutEntity::class)
    RTsuperclass(this, fleet.frontend.layout.TabEntity::class)
    RTsuperclass(this, fleet.frontend.layout.WrapperTabEntity::class)
    RTsuperclass(this, fleet.frontend.layout.PreviewTabEntity::class)
    // Properties collisions
    RTfindAttribute(this,
        fleet.frontend.layout.PreviewTabEntity::editorComponent)?.let {
      // editorComponent is looked up here before its own declaration further down. So this link is
      // made only if an attribute for it already exists at this point; a null lookup skips the
      // block without error.
      RTaddPropertyToAttribute(this, it,
          fleet.frontend.layout.PreviewTabEntity::editorComponent)
    }
    // Each block from here on takes the attribute of a supertype property and adds the
    // PreviewTabEntity override to that same attribute, so both properties share one attribute id.
    // When the lookup returns null, the override is simply left unlinked.
    RTfindAttribute(this, WrapperTabEntity::child)?.let {
      RTaddPropertyToAttribute(this, it,
          fleet.frontend.layout.PreviewTabEntity::child)
    }
    RTfindAttribute(this,
        fleet.frontend.layout.TabEntity::displayName)?.let {
      RTaddPropertyToAttribute(this, it,
          fleet.frontend.layout.PreviewTabEntity::displayName)
    }
    RTfindAttribute(this,
        fleet.frontend.layout.TabEntity::icon)?.let {
      RTaddPropertyToAttribute(this, it,
          fleet.frontend.layout.PreviewTabEntity::icon)
    }
    RTfindAttribute(this,
        fleet.frontend.layout.TabEntity::closingPolicy)?.let {
      RTaddPropertyToAttribute(this, it,
          fleet.frontend.layout.PreviewTabEntity::closingPolicy)
    }
    RTfindAttribute(this,
        fleet.frontend.layout.TabEntity::headerFocused)?.let {
      RTaddPropertyToAttribute(this, it,
          fleet.frontend.layout.PreviewTabEntity::headerFocused)
    }
    RTfindAttribute(this,
        fleet.frontend.layout.TabEntity::focusableContent)?.let {
      RTaddPropertyToAttribute(this, it,
          fleet.frontend.layout.PreviewTabEntity::focusableContent)
    }
    RTfindAttribute(this,
        fleet.frontend.layout.TabEntity::isDragging)?.let {
      RTaddPropertyToAttribute(this, it,
          fleet.frontend.layout.PreviewTabEntity::isDragging)
    }
    RTfindAttribute(this,
        fleet.frontend.layout.TabEntity::navigationInfo)?.let {
      RTaddPropertyToAttribute(this, it,
          fleet.frontend.layout.PreviewTabEntity::navigationInfo)
    }
    // parent and focusCounter are taken from LayoutEntity; the properties above come from
    // TabEntity and WrapperTabEntity.
    RTfindAttribute(this, fleet.frontend.layout.LayoutEntity::parent)?.let {
      RTaddPropertyToAttribute(this, it,
          fleet.frontend.layout.PreviewTabEntity::parent)
    }
    RTfindAttribute(this, fleet.frontend.layout.LayoutEntity::focusCounter)?.let {
      RTaddPropertyToAttribute(this, it,
          fleet.frontend.layout.PreviewTabEntity::focusCounter)
    }
    //Attributes
    RTdeclareAttribute(this,
        fleet.frontend.layout.PreviewTabEntity::editorComponent,
        "fleet.frontend.layout.PreviewTabEntity/editorComponent",
        RTSchemaConstructor(
            multi = false,
            indexed = true,
            unique = false,
            autoincrement = false,
            cardinalityOne = true,
            retractCascade = false,
            highCardinalityModifiedSinceEveryTxId = false,
            versioned = false))
    // editorComponent is declared just above under its fully qualified name as a single-valued,
    // indexed, non-unique attribute that does not cascade on retraction. Each attribute is then
    // looked up again here, and the !! makes any missing one fail with NullPointerException
    // instead of producing a schema with a gap.
    return PreviewTabEntityGeneratedSchema(
        focusCounterAttr = RTfindAttribute(this, fleet.frontend.layout.LayoutEntity::focusCounter)!!,
        parentAttr = RTfindAttribute(this, fleet.frontend.layout.LayoutEntity::parent)!!,
        closingPolicyAttr = RTfindAttribute(this, fleet.frontend.layout.TabEntity::closingPolicy)!!,
        displayNameAttr = RTfindAttribute(this, fleet.frontend.layout.TabEntity::displayName)!!,
        focusableContentAttr = RTfindAttribute(this, fleet.frontend.layout.TabEntity::focusableContent)!!,
        headerFocusedAttr = RTfindAttribute(this, fleet.frontend.layout.TabEntity::headerFocused)!!,
        iconAttr = RTfindAttribute(this, fleet.frontend.layout.TabEntity::icon)!!,
        isDraggingAttr = RTfindAttribute(this, fleet.frontend.layout.TabEntity::isDragging)!!,
        navigationInfoAttr = RTfindAttribute(this, fleet.frontend.layout.TabEntity::navigationInfo)!!,
        childAttr = RTfindAttribute(this, fleet.frontend.layout.WrapperTabEntity::child)!!,
        editorComponentAttr =
            RTfindAttribute(this, fleet.frontend.layout.PreviewTabEntity::editorComponent)!!)
  }
}
