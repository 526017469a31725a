/*
 * Builds the database schema for NewFileTabEntity inside a SchemaBuilder. It first records the
 * supertype chain. It then attaches each Kotlin property to an attribute found by lookup,
 * including the properties inherited from WrapperTabEntity, TabEntity and LayoutEntity. After that
 * it declares the three attributes the entity owns itself. Finally it looks up all thirteen
 * attribute ids again and packs them into a NewFileTabEntityGeneratedSchema, which is the
 * EntityFactory the registrar returns.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.frontend.layout.ActionOwnerEntity
import fleet.frontend.layout.LayoutEntity
import fleet.frontend.layout.TabEntity
import fleet.frontend.layout.WrapperTabEntity

internal object NewFileTabEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    // The supertypes are listed one call each, from the most general, RetractableEntity, down to
    // NewFileTabEntity itself.
    RTsuperclass(RetractableEntity::class)
    RTsuperclass(ActionOwnerEntity::class)
    RTsuperclass(LayoutEntity::class)
    RTsuperclass(TabEntity::class)
    RTsuperclass(WrapperTabEntity::class)
    RTsuperclass(NewFileTabEntity::class)
    // A lookup can return null, and the ?.also then skips linking instead of failing; the three
    // own properties here are looked up before their declarations further down.
    RTfindAttribute(NewFileTabEntity::document)?.also {
      RTaddPropertyToAttribute(it, NewFileTabEntity::document)
    }
    RTfindAttribute(NewFileTabEntity::directory)?.also {
      RTaddPropertyToAttribute(it, NewFileTabEntity::directory)
    }
    RTfindAttribute(NewFileTabEntity::fileName)?.also {
      RTaddPropertyToAttribute(it, NewFileTabEntity::fileName)
    }
    // Inherited properties are found through the declaring type's reference, such as
    // WrapperTabEntity::child, but linked under NewFileTabEntity's reference, so the subclass
    // property is tied to the attribute found for the parent's.
    RTfindAttribute(WrapperTabEntity::child)?.also {
      RTaddPropertyToAttribute(it, NewFileTabEntity::child)
    }
    RTfindAttribute(TabEntity::displayName)?.also {
      RTaddPropertyToAttribute(it, NewFileTabEntity::displayName)
    }
    RTfindAttribute(TabEntity::icon)?.also {
      RTaddPropertyToAttribute(it, NewFileTabEntity::icon)
    }
    RTfindAttribute(TabEntity::closingPolicy)?.also {
      RTaddPropertyToAttribute(it, NewFileTabEntity::closingPolicy)
    }
    RTfindAttribute(TabEntity::headerFocused)?.also {
      RTaddPropertyToAttribute(it, NewFileTabEntity::headerFocused)
    }
    RTfindAttribute(TabEntity::focusableContent)?.also {
      RTaddPropertyToAttribute(it, NewFileTabEntity::focusableContent)
    }
    RTfindAttribute(TabEntity::isDragging)?.also {
      RTaddPropertyToAttribute(it, NewFileTabEntity::isDragging)
    }
    RTfindAttribute(TabEntity::navigationInfo)?.also {
      RTaddPropertyToAttribute(it, NewFileTabEntity::navigationInfo)
    }
    RTfindAttribute(LayoutEntity::parent)?.also {
      RTaddPropertyToAttribute(it, NewFileTabEntity::parent)
    }
    RTfindAttribute(LayoutEntity::focusCounter)?.also {
      RTaddPropertyToAttribute(it, NewFileTabEntity::focusCounter)
    }
    // Each own attribute is declared under a qualified name of the form package.Entity/property;
    // all three set isOne false and isRetract true.
    RTdeclareAttribute_fnNvajE(
      NewFileTabEntity::directory,
      "fleet.frontend.editor.NewFileTabEntity/directory",
      RTSchemaConstructor(isOne = false, isRef = false, isComponent = false, isCascadeDelete = false, isIndexed = false, isUnique = false, isRetract = true, isFence = false),
    )
    // Of the three own attributes, only document is flagged isRef and isUnique; directory and
    // fileName are declared with both flags false.
    RTdeclareAttribute_fnNvajE(
      NewFileTabEntity::document,
      "fleet.frontend.editor.NewFileTabEntity/document",
      RTSchemaConstructor(isOne = false, isRef = true, isComponent = false, isCascadeDelete = false, isIndexed = false, isUnique = true, isRetract = true, isFence = false),
    )
    RTdeclareAttribute_fnNvajE(
      NewFileTabEntity::fileName,
      "fleet.frontend.editor.NewFileTabEntity/fileName",
      RTSchemaConstructor(isOne = false, isRef = false, isComponent = false, isCascadeDelete = false, isIndexed = false, isUnique = false, isRetract = true, isFence = false),
    )
    // Every lookup here uses !!, so an attribute that cannot be found throws NullPointerException
    // during registration rather than producing a schema with a gap. The ids are passed by name,
    // so their order here need not match the linking order above.
    return NewFileTabEntityGeneratedSchema(
      focusCounterAttr = RTfindAttribute(LayoutEntity::focusCounter)!!,
      parentAttr = RTfindAttribute(LayoutEntity::parent)!!,
      closingPolicyAttr = RTfindAttribute(TabEntity::closingPolicy)!!,
      displayNameAttr = RTfindAttribute(TabEntity::displayName)!!,
      focusableContentAttr = RTfindAttribute(TabEntity::focusableContent)!!,
      headerFocusedAttr = RTfindAttribute(TabEntity::headerFocused)!!,
      iconAttr = RTfindAttribute(TabEntity::icon)!!,
      isDraggingAttr = RTfindAttribute(TabEntity::isDragging)!!,
      navigationInfoAttr = RTfindAttribute(TabEntity::navigationInfo)!!,
      childAttr = RTfindAttribute(WrapperTabEntity::child)!!,
      directoryAttr = RTfindAttribute(NewFileTabEntity::directory)!!,
      documentAttr = RTfindAttribute(NewFileTabEntity::document)!!,
      fileNameAttr = RTfindAttribute(NewFileTabEntity::fileName)!!,
    )
  }
}
