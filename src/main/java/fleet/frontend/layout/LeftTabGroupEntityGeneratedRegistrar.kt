/*
 * Builds the LeftTabGroupEntity schema during registration and returns the factory that creates
 * its instances. It first declares the supertypes on the builder. Next it links each inherited
 * attribute that RTfindAttribute finds to the matching LeftTabGroupEntity property. Finally it
 * resolves all eight attribute ids again to construct LeftTabGroupEntityGeneratedSchema.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

public object LeftTabGroupEntityGeneratedRegistrar : SchemaRegistrar {
  public override fun SchemaBuilder.registerSchema(): EntityFactory {
    // Declares the six types this entity counts as, from RetractableEntity down to
    // LeftTabGroupEntity itself.
    RTsuperclass(this, RetractableEntity::class)
    RTsuperclass(this, ActionOwnerEntity::class)
    RTsuperclass(this, LayoutEntity::class)
    RTsuperclass(this, Panel::class)
    RTsuperclass(this, TabGroupEntity::class)
    RTsuperclass(this, LeftTabGroupEntity::class)
    // Bind the inherited attributes to this entity's own properties
    RTfindAttribute(this, TabGroupEntity::tabsOrder)?.let {attrEid ->
      RTaddPropertyToAttribute(this, attrEid, LeftTabGroupEntity::tabsOrder)
    }
    // A null lookup here only skips the binding, but the same lookup in the return statement below
    // would throw.
    RTfindAttribute(this, TabGroupEntity::active)?.let {attrEid ->
      RTaddPropertyToAttribute(this, attrEid, LeftTabGroupEntity::active)
    }
    RTfindAttribute(this, TabGroupEntity::history)?.let {attrEid ->
      RTaddPropertyToAttribute(this, attrEid, LeftTabGroupEntity::history)
    }
    RTfindAttribute(this, TabGroupEntity::navigationHistory)?.let {attrEid ->
      RTaddPropertyToAttribute(this, attrEid, LeftTabGroupEntity::navigationHistory)
    }
    RTfindAttribute(this, Panel::visible)?.let {attrEid ->
      RTaddPropertyToAttribute(this, attrEid, LeftTabGroupEntity::visible)
    }
    RTfindAttribute(this, Panel::length)?.let {attrEid ->
      RTaddPropertyToAttribute(this, attrEid, LeftTabGroupEntity::length)
    }
    RTfindAttribute(this, LayoutEntity::parent)?.let {attrEid ->
      RTaddPropertyToAttribute(this, attrEid, LeftTabGroupEntity::parent)
    }
    RTfindAttribute(this, LayoutEntity::focusCounter)?.let {attrEid ->
      RTaddPropertyToAttribute(this, attrEid, LeftTabGroupEntity::focusCounter)
    }
    // Each id is looked up again and asserted with !!, so registration fails if an attribute is
    // missing. Arguments must follow the constructor's parameter order, since every id is a plain
    // Long and a swap would still compile.
    return LeftTabGroupEntityGeneratedSchema(
      RTfindAttribute(this, LayoutEntity::focusCounter)!!,
      RTfindAttribute(this, LayoutEntity::parent)!!,
      RTfindAttribute(this, Panel::length)!!,
      RTfindAttribute(this, Panel::visible)!!,
      RTfindAttribute(this, TabGroupEntity::active)!!,
      RTfindAttribute(this, TabGroupEntity::history)!!,
      RTfindAttribute(this, TabGroupEntity::navigationHistory)!!,
      RTfindAttribute(this, TabGroupEntity::tabsOrder)!!
    )
  }
}
