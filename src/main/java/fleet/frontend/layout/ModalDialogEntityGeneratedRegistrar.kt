/*
 * Registers the schema of ModalDialogEntity with a SchemaBuilder and returns the factory that
 * makes its entities. registerSchema runs in a fixed order. It names each class of the hierarchy
 * as a superclass, then links each attribute it can already find to the matching ModalDialogEntity
 * property. Next it declares the five attributes that ModalDialogEntity owns, and last it looks up
 * all ten attribute ids to build ModalDialogEntityGeneratedSchema. Every call acts on the same
 * builder receiver, so any state the steps share lives in that builder.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor

object ModalDialogEntityGeneratedRegistrar : SchemaRegistrar{
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    // Superclasses are named one call each, from RetractableEntity down to ModalDialogEntity
    // itself.
    RTsuperclass(this, RetractableEntity::class)
    RTsuperclass(this, ActionOwnerEntity::class)
    RTsuperclass(this, LayoutEntity::class)
    RTsuperclass(this, DialogEntity::class)
    RTsuperclass(this, ModalDialogEntity::class)
    // A lookup that yields null skips the linking through ?.let instead of failing; the five own
    // attributes are looked up here before their declarations below have run.
    RTfindAttribute(this, ModalDialogEntity::title)?.let {
      RTaddPropertyToAttribute(this, it, ModalDialogEntity::title)
    }
    RTfindAttribute(this, ModalDialogEntity::message)?.let {
      RTaddPropertyToAttribute(this, it, ModalDialogEntity::message)
    }
    RTfindAttribute(this, ModalDialogEntity::deferred)?.let {
      RTaddPropertyToAttribute(this, it, ModalDialogEntity::deferred)
    }
    RTfindAttribute(this, ModalDialogEntity::actions)?.let {
      RTaddPropertyToAttribute(this, it, ModalDialogEntity::actions)
    }
    RTfindAttribute(this, ModalDialogEntity::doNotAsk)?.let {
      RTaddPropertyToAttribute(this, it, ModalDialogEntity::doNotAsk)
    }
    // The five inherited attributes are found by their DialogEntity or LayoutEntity property but
    // linked to the ModalDialogEntity property of the same name.
    RTfindAttribute(this, DialogEntity::defaultAction)?.let {
      RTaddPropertyToAttribute(this, it, ModalDialogEntity::defaultAction)
    }
    RTfindAttribute(this, DialogEntity::closeOn)?.let {
      RTaddPropertyToAttribute(this, it, ModalDialogEntity::closeOn)
    }
    RTfindAttribute(this, DialogEntity::modal)?.let {
      RTaddPropertyToAttribute(this, it, ModalDialogEntity::modal)
    }
    RTfindAttribute(this, LayoutEntity::parent)?.let {
      RTaddPropertyToAttribute(this, it, ModalDialogEntity::parent)
    }
    RTfindAttribute(this, LayoutEntity::focusCounter)?.let {
      RTaddPropertyToAttribute(this, it, ModalDialogEntity::focusCounter)
    }
    // actions, deferred, message and title are declared with multiple = true, while doNotAsk has
    // multiple = false; all five are non-nullable, with no cascade delete, no history and no extra
    // indexes.
    RTdeclareAttribute(this, ModalDialogEntity::actions,"fleet.frontend.layout.ModalDialogEntity/actions", RTSchemaConstructor(
      indexless =  false,
      nullable =  false,
      indexedByEntity =  false,
      indexedByValue =  false,
      updownIndexed =  false,
      cascadeDelete =  false,
      multiple =  true,
      historical =  false,
    ))
    RTdeclareAttribute(this, ModalDialogEntity::deferred,"fleet.frontend.layout.ModalDialogEntity/deferred", RTSchemaConstructor(
      indexless =  false,
      nullable =  false,
      indexedByEntity =  false,
      indexedByValue =  false,
      updownIndexed =  false,
      cascadeDelete =  false,
      multiple =  true,
      historical =  false,
    ))
    RTdeclareAttribute(this, ModalDialogEntity::doNotAsk,"fleet.frontend.layout.ModalDialogEntity/doNotAsk", RTSchemaConstructor(
      indexless =  false,
      nullable =  false,
      indexedByEntity =  false,
      indexedByValue =  false,
      updownIndexed =  false,
      cascadeDelete =  false,
      multiple =  false,
      historical =  false,
    ))
    RTdeclareAttribute(this, ModalDialogEntity::message,"fleet.frontend.layout.ModalDialogEntity/message", RTSchemaConstructor(
      indexless =  false,
      nullable =  false,
      indexedByEntity =  false,
      indexedByValue =  false,
      updownIndexed =  false,
      cascadeDelete =  false,
      multiple =  true,
      historical =  false,
    ))
    RTdeclareAttribute(this, ModalDialogEntity::title,"fleet.frontend.layout.ModalDialogEntity/title", RTSchemaConstructor(
      indexless =  false,
      nullable =  false,
      indexedByEntity =  false,
      indexedByValue =  false,
      updownIndexed =  false,
      cascadeDelete =  false,
      multiple =  true,
      historical =  false,
    ))
    // Each of the ten attributes is looked up again and unwrapped with !!, so a missing attribute
    // throws NullPointerException here. The argument order must match the
    // ModalDialogEntityGeneratedSchema constructor, because every parameter is a Long and a
    // swapped pair would still compile.
    return ModalDialogEntityGeneratedSchema(
      RTfindAttribute(this, LayoutEntity::focusCounter)!!,
      RTfindAttribute(this, LayoutEntity::parent)!!,
      RTfindAttribute(this, DialogEntity::closeOn)!!,
      RTfindAttribute(this, DialogEntity::defaultAction)!!,
      RTfindAttribute(this, DialogEntity::modal)!!,
      RTfindAttribute(this, ModalDialogEntity::actions)!!,
      RTfindAttribute(this, ModalDialogEntity::deferred)!!,
      RTfindAttribute(this, ModalDialogEntity::doNotAsk)!!,
      RTfindAttribute(this, ModalDialogEntity::message)!!,
      RTfindAttribute(this, ModalDialogEntity::title)!!,
    )
  }
}
