/*
 * Registers the layout entity's schema: it records the supertypes, attaches parent and
 * focusCounter to any attributes that already exist, and declares both under qualified names. It
 * then looks them up again to build the schema that creates entity instances.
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

public object LayoutEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(RetractableEntity::class)
    RTsuperclass(ActionOwnerEntity::class)
    RTsuperclass(LayoutEntity::class)
    RTfindAttribute(LayoutEntity::parent)?.let {
      RTaddPropertyToAttribute(it, LayoutEntity::parent)
    }
    RTfindAttribute(LayoutEntity::focusCounter)?.let {
      RTaddPropertyToAttribute(it, LayoutEntity::focusCounter)
    }
    RTdeclareAttribute(LayoutEntity::focusCounter,
        "fleet.frontend.layout.LayoutEntity/focusCounter",
        RTSchemaConstructor(
        false, false, true, false, false, false, false, false
        ))
    // Parent's declaration differs from focusCounter's only in which constructor flag is set.
    RTdeclareAttribute(LayoutEntity::parent,
        "fleet.frontend.layout.LayoutEntity/parent", RTSchemaConstructor(
        false, true, false, false, false, false, false, false
        ))
    // The non-null assertions rely on the declarations just above having registered both
    // attributes.
    return LayoutEntityGeneratedSchema(
        RTfindAttribute(LayoutEntity::focusCounter)!!,
        RTfindAttribute(LayoutEntity::parent)!!)
  }
}
