/*
 * Registers the BottomTabGroupEntity schema with rhizomedb and returns the factory for its
 * entities. It first declares the supertypes, then looks up each attribute declared on
 * TabGroupEntity, Panel or LayoutEntity. It binds each one it finds to the matching
 * BottomTabGroupEntity property. The resolved attribute ids go into a
 * BottomTabGroupEntityGeneratedSchema, which the entity implementation then uses for every read
 * and write.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

public object BottomTabGroupEntityGeneratedRegistrar : SchemaRegistrar {
  /**
   * Runs with a SchemaBuilder receiver and returns the EntityFactory that builds the entities.
   */
  override fun SchemaBuilder.`registerSchema`(): EntityFactory {
    // The supertypes run from RetractableEntity down to BottomTabGroupEntity itself.
    RTsuperclass(RetractableEntity::class)
    RTsuperclass(ActionOwnerEntity::class)
    RTsuperclass(LayoutEntity::class)
    RTsuperclass(Panel::class)
    RTsuperclass(TabGroupEntity::class)
    RTsuperclass(BottomTabGroupEntity::class)
    // attributes declared on supertypes are also bound to this entity's properties
    val `tabsOrderAttr`= RTfindAttribute(TabGroupEntity::tabsOrder);
    // A failed lookup only skips the binding here, but the return below looks the attribute up
    // again without this check.
    if(`tabsOrderAttr`!=null)
    {
      RTaddPropertyToAttribute(`tabsOrderAttr`, BottomTabGroupEntity::tabsOrder) 
    }
    val `activeAttr`= RTfindAttribute(TabGroupEntity::active);
    if(`activeAttr`!=null)
    {
      RTaddPropertyToAttribute(`activeAttr`, BottomTabGroupEntity::active) 
    }
    val `historyAttr`= RTfindAttribute(TabGroupEntity::history);
    if(`historyAttr`!=null)
    {
      RTaddPropertyToAttribute(`historyAttr`, BottomTabGroupEntity::history) 
    }
    val `navigationHistoryAttr`= RTfindAttribute(TabGroupEntity::navigationHistory);
    if(`navigationHistoryAttr`!=null)
    {
      RTaddPropertyToAttribute(`navigationHistoryAttr`, BottomTabGroupEntity::navigationHistory) 
    }
    val `visibleAttr`= RTfindAttribute(Panel::visible);
    if(`visibleAttr`!=null)
    {
      RTaddPropertyToAttribute(`visibleAttr`, BottomTabGroupEntity::visible) 
    }
    val `lengthAttr`= RTfindAttribute(Panel::length);
    if(`lengthAttr`!=null)
    {
      RTaddPropertyToAttribute(`lengthAttr`, BottomTabGroupEntity::length) 
    }
    val `parentAttr`= RTfindAttribute(LayoutEntity::parent);
    if(`parentAttr`!=null)
    {
      RTaddPropertyToAttribute(`parentAttr`, BottomTabGroupEntity::parent) 
    }
    val `focusCounterAttr`= RTfindAttribute(LayoutEntity::focusCounter);
    if(`focusCounterAttr`!=null)
    {
      RTaddPropertyToAttribute(`focusCounterAttr`, BottomTabGroupEntity::focusCounter) 
    }
    // Each of the eight attributes is looked up again and unwrapped with !!, so registration
    // throws NullPointerException if any is missing.
    return BottomTabGroupEntityGeneratedSchema(`focusCounterAttr`=RTfindAttribute(LayoutEntity::focusCounter)!!, `parentAttr`=RTfindAttribute(LayoutEntity::parent)!!, `lengthAttr`=RTfindAttribute(Panel::length)!!, `visibleAttr`=RTfindAttribute(Panel::visible)!!, `activeAttr`=RTfindAttribute(TabGroupEntity::active)!!, `historyAttr`=RTfindAttribute(TabGroupEntity::history)!!, `navigationHistoryAttr`=RTfindAttribute(TabGroupEntity::navigationHistory)!!, `tabsOrderAttr`=RTfindAttribute(TabGroupEntity::tabsOrder)!!)
  }
}
