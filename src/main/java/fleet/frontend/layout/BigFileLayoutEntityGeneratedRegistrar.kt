/*
 * Builds the schema entry for BigFileLayoutEntity inside a SchemaBuilder and returns the factory
 * that later creates its entities. It first records six supertypes. It then binds each inherited
 * or own property to an attribute that lookup already finds. Next it declares the three attributes
 * that BigFileLayoutEntity owns, under fixed string identifiers. Finally it gathers all twelve
 * attribute ids into a BigFileLayoutEntityGeneratedSchema.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass

object BigFileLayoutEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    // The supertypes run from the most general, RetractableEntity, down to BigFileLayoutEntity
    // itself, and each type is passed once.
    `RTsuperclass`(`RetractableEntity`::class)
    `RTsuperclass`(`ActionOwnerEntity`::class)
    `RTsuperclass`(`LayoutEntity`::class)
    `RTsuperclass`(`TabEntity`::class)
    `RTsuperclass`(`FileEditorTabEntity`::class)
    `RTsuperclass`(`BigFileLayoutEntity`::class)
    // A binding happens only when the lookup returns non-null; the safe-call let skips it silently
    // instead of failing. For the three own attributes, these lookups run before their
    // RTdeclareAttribute calls further down in this method.
    `RTfindAttribute`(`BigFileLayoutEntity`::fileEntity)
      ?.let { `RTaddPropertyToAttribute`(it, `BigFileLayoutEntity`::fileEntity) }
    `RTfindAttribute`(`BigFileLayoutEntity`::fileSize)
      ?.let { `RTaddPropertyToAttribute`(it, `BigFileLayoutEntity`::fileSize) }
    `RTfindAttribute`(`BigFileLayoutEntity`::isLoading)
      ?.let { `RTaddPropertyToAttribute`(it, `BigFileLayoutEntity`::isLoading) }
    // Inherited attributes are looked up through the TabEntity property that defines them, but the
    // BigFileLayoutEntity property of the same name is the one attached to the result.
    `RTfindAttribute`(`TabEntity`::displayName)
      ?.let { `RTaddPropertyToAttribute`(it, `BigFileLayoutEntity`::displayName) }
    `RTfindAttribute`(`TabEntity`::icon)
      ?.let { `RTaddPropertyToAttribute`(it, `BigFileLayoutEntity`::icon) }
    `RTfindAttribute`(`TabEntity`::closingPolicy)
      ?.let { `RTaddPropertyToAttribute`(it, `BigFileLayoutEntity`::closingPolicy) }
    `RTfindAttribute`(`TabEntity`::headerFocused)
      ?.let { `RTaddPropertyToAttribute`(it, `BigFileLayoutEntity`::headerFocused) }
    `RTfindAttribute`(`TabEntity`::focusableContent)
      ?.let { `RTaddPropertyToAttribute`(it, `BigFileLayoutEntity`::focusableContent) }
    `RTfindAttribute`(`TabEntity`::isDragging)
      ?.let { `RTaddPropertyToAttribute`(it, `BigFileLayoutEntity`::isDragging) }
    `RTfindAttribute`(`TabEntity`::navigationInfo)
      ?.let { `RTaddPropertyToAttribute`(it, `BigFileLayoutEntity`::navigationInfo) }
    // The same pattern applies to parent and focusCounter, which come from LayoutEntity.
    `RTfindAttribute`(`LayoutEntity`::parent)
      ?.let { `RTaddPropertyToAttribute`(it, `BigFileLayoutEntity`::parent) }
    `RTfindAttribute`(`LayoutEntity`::focusCounter)
      ?.let { `RTaddPropertyToAttribute`(it, `BigFileLayoutEntity`::focusCounter) }
    // The identifier joins the fully qualified interface name and the property name with a slash.
    // The flag list for fileEntity differs from those of fileSize and isLoading only in its second
    // and sixth values, which are true here.
    `RTdeclareAttribute`(`BigFileLayoutEntity`::fileEntity,
                         "fleet.frontend.layout.BigFileLayoutEntity/fileEntity",
                         RTSchemaConstructor(false,
                                             true,
                                             false,
                                             false,
                                             false,
                                             true,
                                             true,
                                             false))
    // fileSize and isLoading use identical flag lists, in which only the seventh value is true.
    `RTdeclareAttribute`(`BigFileLayoutEntity`::fileSize,
                         "fleet.frontend.layout.BigFileLayoutEntity/fileSize",
                         RTSchemaConstructor(false,
                                             false,
                                             false,
                                             false,
                                             false,
                                             false,
                                             true,
                                             false))
    `RTdeclareAttribute`(`BigFileLayoutEntity`::isLoading,
                         "fleet.frontend.layout.BigFileLayoutEntity/isLoading",
                         RTSchemaConstructor(false,
                                             false,
                                             false,
                                             false,
                                             false,
                                             false,
                                             true,
                                             false))
    // Every id is looked up again and forced with !!, so if any property has no attribute at this
    // point, a NullPointerException is thrown and no schema is returned. Arguments are passed by
    // name because the constructor lists its parameters in a different order.
    return BigFileLayoutEntityGeneratedSchema(fileEntityAttr = `RTfindAttribute`(`BigFileLayoutEntity`::fileEntity)!!,
                                              fileSizeAttr = `RTfindAttribute`(`BigFileLayoutEntity`::fileSize)!!,
                                              isLoadingAttr = `RTfindAttribute`(`BigFileLayoutEntity`::isLoading)!!,
                                              displayNameAttr = `RTfindAttribute`(`TabEntity`::displayName)!!,
                                              iconAttr = `RTfindAttribute`(`TabEntity`::icon)!!,
                                              closingPolicyAttr = `RTfindAttribute`(`TabEntity`::closingPolicy)!!,
                                              headerFocusedAttr = `RTfindAttribute`(`TabEntity`::headerFocused)!!,
                                              focusableContentAttr = `RTfindAttribute`(`TabEntity`::focusableContent)!!,
                                              isDraggingAttr = `RTfindAttribute`(`TabEntity`::isDragging)!!,
                                              navigationInfoAttr = `RTfindAttribute`(`TabEntity`::navigationInfo)!!,
                                              parentAttr = `RTfindAttribute`(`LayoutEntity`::parent)!!,
                                              focusCounterAttr = `RTfindAttribute`(`LayoutEntity`::focusCounter)!!)
  }
}
