/*
 * Builds the schema for RightTabGroupEntity inside a SchemaBuilder. It lists the type's
 * inheritance chain, then attaches RightTabGroupEntity's own properties to attributes already
 * declared by TabGroupEntity, Panel and LayoutEntity. Finally it wraps the eight attribute ids in
 * a RightTabGroupEntityGeneratedSchema, which serves as the EntityFactory. The object holds no
 * state; all work happens within one registerSchema call, in the order written.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

public object RightTabGroupEntityGeneratedRegistrar : SchemaRegistrar {
  public override fun SchemaBuilder.registerSchema(): EntityFactory {
    // Superclasses are given from the most general, RetractableEntity, down to RightTabGroupEntity
    // itself, six calls in all.
    RTsuperclass(
        superclass = RetractableEntity::class
    )
    RTsuperclass(
        superclass = ActionOwnerEntity::class
    )
    RTsuperclass(
        superclass = LayoutEntity::class
    )
    RTsuperclass(
        superclass = Panel::class
    )
    RTsuperclass(
        superclass = TabGroupEntity::class
    )
    RTsuperclass(
        superclass = RightTabGroupEntity::class
    )
    // Each block looks up an attribute by the parent type's property. Only when one is found is
    // the matching RightTabGroupEntity property attached to it; a missing attribute is skipped
    // without error here.
    RTfindAttribute(
        key = TabGroupEntity::tabsOrder
    )?.let { attr ->
      RTaddPropertyToAttribute(
          superAttr = attr,
          extension = RightTabGroupEntity::tabsOrder
      )
    }
    RTfindAttribute(
        key = TabGroupEntity::active
    )?.let { attr ->
      RTaddPropertyToAttribute(
          superAttr = attr,
          extension = RightTabGroupEntity::active
      )
    }
    RTfindAttribute(
        key = TabGroupEntity::history
    )?.let { attr ->
      RTaddPropertyToAttribute(
          superAttr = attr,
          extension = RightTabGroupEntity::history
      )
    }
    RTfindAttribute(
        key = TabGroupEntity::navigationHistory
    )?.let { attr ->
      RTaddPropertyToAttribute(
          superAttr = attr,
          extension = RightTabGroupEntity::navigationHistory
      )
    }
    // The same pattern covers the two attributes declared on Panel, visible and length.
    RTfindAttribute(
        key = Panel::visible
    )?.let { attr ->
      RTaddPropertyToAttribute(
          superAttr = attr,
          extension = RightTabGroupEntity::visible
      )
    }
    RTfindAttribute(
        key = Panel::length
    )?.let { attr ->
      RTaddPropertyToAttribute(
          superAttr = attr,
          extension = RightTabGroupEntity::length
      )
    }
    // The last two blocks take parent and focusCounter from LayoutEntity.
    RTfindAttribute(
        key = LayoutEntity::parent
    )?.let { attr ->
      RTaddPropertyToAttribute(
          superAttr = attr,
          extension = RightTabGroupEntity::parent
      )
    }
    RTfindAttribute(
        key = LayoutEntity::focusCounter
    )?.let { attr ->
      RTaddPropertyToAttribute(
          superAttr = attr,
          extension = RightTabGroupEntity::focusCounter
      )
    }
    // Unlike the blocks above, every lookup here uses !!, so if any of the eight attributes is
    // absent, registration fails with a NullPointerException instead of skipping it. Arguments are
    // passed by name, so their order here does not matter.
    return RightTabGroupEntityGeneratedSchema(
        focusCounterAttr = RTfindAttribute(key = LayoutEntity::focusCounter)!!,
        parentAttr = RTfindAttribute(key = LayoutEntity::parent)!!,
        lengthAttr = RTfindAttribute(key = Panel::length)!!,
        visibleAttr = RTfindAttribute(key = Panel::visible)!!,
        activeAttr = RTfindAttribute(key = TabGroupEntity::active)!!,
        historyAttr = RTfindAttribute(key = TabGroupEntity::history)!!,
        navigationHistoryAttr = RTfindAttribute(key = TabGroupEntity::navigationHistory)!!,
        tabsOrderAttr = RTfindAttribute(key = TabGroupEntity::tabsOrder)!!
    )
  }
}
