/*
 * Registers the schema for NavigationThunkLayoutEntity with a SchemaBuilder and returns the
 * factory that will create its entity objects. All calls act on the same builder, in this order:
 * record the supertypes, link attributes to this entity's properties, declare the entity's own
 * three attributes, then build the factory. The factory holds the numeric ids of twelve
 * attributes: nine from LayoutEntity and TabEntity and three of its own. Because the return step
 * asserts that every lookup succeeds, registration fails unless all twelve attributes can be found
 * by then.
 */
package fleet.frontend.navigation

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
import fleet.frontend.layout.FileEditorTabEntity
import fleet.frontend.layout.LayoutEntity
import fleet.frontend.layout.TabEntity

object NavigationThunkLayoutEntityGeneratedRegistrar : SchemaRegistrar {
  /**
   * The builder arrives as the receiver, so each RT helper below is given it explicitly as `this`.
   * Steps mutate it in place, and the returned factory reflects its final state.
   */
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    // Supertypes are recorded before any attribute lookup, ending with NavigationThunkLayoutEntity
    // itself. RetractableEntity, ActionOwnerEntity and LayoutEntity each appear twice in this
    // sequence.
    RTsuperclass(this, RetractableEntity::class)
    RTsuperclass(this, ActionOwnerEntity::class)
    RTsuperclass(this, LayoutEntity::class)
    RTsuperclass(this, RetractableEntity::class)
    RTsuperclass(this, ActionOwnerEntity::class)
    RTsuperclass(this, LayoutEntity::class)
    RTsuperclass(this, TabEntity::class)
    RTsuperclass(this, FileEditorTabEntity::class)
    RTsuperclass(this, NavigationThunkLayoutEntity::class)
    // Each find-and-link block looks an attribute up by property reference and links it to the
    // matching NavigationThunkLayoutEntity property only when the lookup is non-null. A null
    // lookup skips the link silently through `?.let`. These first three blocks look up params,
    // priority and completable before their declarations further down.
    RTfindAttribute(this,
                    NavigationThunkLayoutEntity::params)
      ?.let { attribute ->
        RTaddPropertyToAttribute(this, attribute, NavigationThunkLayoutEntity::params)
      }
    RTfindAttribute(this,
                    NavigationThunkLayoutEntity::priority)
      ?.let { attribute ->
        RTaddPropertyToAttribute(this, attribute, NavigationThunkLayoutEntity::priority)
      }
    RTfindAttribute(this,
                    NavigationThunkLayoutEntity::completable)
      ?.let { attribute ->
        RTaddPropertyToAttribute(this, attribute, NavigationThunkLayoutEntity::completable)
      }
    // The remaining blocks find each attribute through the supertype's property (LayoutEntity for
    // parent and focusCounter, TabEntity for the other seven). Each one then links that same
    // attribute to this entity's property of the same name, so both property references map to one
    // attribute.
    RTfindAttribute(this,
                    LayoutEntity::parent)
      ?.let { attribute ->
        RTaddPropertyToAttribute(this, attribute, NavigationThunkLayoutEntity::parent)
      }
    RTfindAttribute(this,
                    LayoutEntity::focusCounter)
      ?.let { attribute ->
        RTaddPropertyToAttribute(this, attribute, NavigationThunkLayoutEntity::focusCounter)
      }
    RTfindAttribute(this,
                    TabEntity::displayName)
      ?.let { attribute ->
        RTaddPropertyToAttribute(this, attribute, NavigationThunkLayoutEntity::displayName)
      }
    RTfindAttribute(this,
                    TabEntity::icon)
      ?.let { attribute ->
        RTaddPropertyToAttribute(this, attribute, NavigationThunkLayoutEntity::icon)
      }
    RTfindAttribute(this,
                    TabEntity::closingPolicy)
      ?.let { attribute ->
        RTaddPropertyToAttribute(this, attribute, NavigationThunkLayoutEntity::closingPolicy)
      }
    RTfindAttribute(this,
                    TabEntity::headerFocused)
      ?.let { attribute ->
        RTaddPropertyToAttribute(this, attribute, NavigationThunkLayoutEntity::headerFocused)
      }
    RTfindAttribute(this,
                    TabEntity::focusableContent)
      ?.let { attribute ->
        RTaddPropertyToAttribute(this, attribute, NavigationThunkLayoutEntity::focusableContent)
      }
    RTfindAttribute(this,
                    TabEntity::isDragging)
      ?.let { attribute ->
        RTaddPropertyToAttribute(this, attribute, NavigationThunkLayoutEntity::isDragging)
      }
    RTfindAttribute(this,
                    TabEntity::navigationInfo)
      ?.let { attribute ->
        RTaddPropertyToAttribute(this, attribute, NavigationThunkLayoutEntity::navigationInfo)
      }
    // Declares the entity's own attributes under fully qualified string names of the form
    // class/property. All three pass the identical RTSchemaConstructor flag set.
    RTdeclareAttribute_fnNvajE(this,
                               NavigationThunkLayoutEntity::completable,
                               "fleet.frontend.navigation.NavigationThunkLayoutEntity/completable",
                               RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute_fnNvajE(this,
                               NavigationThunkLayoutEntity::params,
                               "fleet.frontend.navigation.NavigationThunkLayoutEntity/params",
                               RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute_fnNvajE(this,
                               NavigationThunkLayoutEntity::priority,
                               "fleet.frontend.navigation.NavigationThunkLayoutEntity/priority",
                               RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // Every lookup here ends in `!!`, so an attribute that cannot be found throws
    // NullPointerException and aborts registration instead of yielding a factory with a missing
    // id. Arguments are passed by name, so their order here need not match the constructor's.
    return NavigationThunkLayoutEntityGeneratedSchema(focusCounterAttr = RTfindAttribute(this, LayoutEntity::focusCounter)!!,
                                                      parentAttr = RTfindAttribute(this, LayoutEntity::parent)!!,
                                                      closingPolicyAttr = RTfindAttribute(this, TabEntity::closingPolicy)!!,
                                                      displayNameAttr = RTfindAttribute(this, TabEntity::displayName)!!,
                                                      focusableContentAttr = RTfindAttribute(this, TabEntity::focusableContent)!!,
                                                      headerFocusedAttr = RTfindAttribute(this, TabEntity::headerFocused)!!,
                                                      iconAttr = RTfindAttribute(this, TabEntity::icon)!!,
                                                      isDraggingAttr = RTfindAttribute(this, TabEntity::isDragging)!!,
                                                      navigationInfoAttr = RTfindAttribute(this, TabEntity::navigationInfo)!!,
                                                      completableAttr = RTfindAttribute(this, NavigationThunkLayoutEntity::completable)!!,
                                                      paramsAttr = RTfindAttribute(this, NavigationThunkLayoutEntity::params)!!,
                                                      priorityAttr = RTfindAttribute(this, NavigationThunkLayoutEntity::priority)!!)
  }
}
