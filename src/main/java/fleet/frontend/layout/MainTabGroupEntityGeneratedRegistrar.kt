/*
 * Registers the MainTabGroupEntity type with a schema builder and returns the factory that creates
 * its instances. It first declares the supertypes. Then, for each inherited attribute, it looks up
 * the attribute defined on the supertype and attaches the MainTabGroupEntity property to it, so
 * the override and the inherited property share one stored value. Finally it resolves the same
 * attribute ids again to build MainTabGroupEntityGeneratedSchema, which the Impl reads and writes
 * through.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

public object MainTabGroupEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    // The supertype declarations come before the lookups below, which find each attribute by a
    // property of one of these supertypes.
    RTsuperclass(this, RetractableEntity::class)

    RTsuperclass(this, ActionOwnerEntity::class)

    RTsuperclass(this, LayoutEntity::class)

    RTsuperclass(this, Panel::class)

    RTsuperclass(this, TabGroupEntity::class)

    RTsuperclass(this, MainTabGroupEntity::class)

    // When a lookup returns null, the binding for that property is skipped here rather than
    // failing.
    val tabsOrderAttr = RTfindAttribute(this, TabGroupEntity::tabsOrder)
    if (tabsOrderAttr != null) {
      RTaddPropertyToAttribute(this, tabsOrderAttr, MainTabGroupEntity::tabsOrder)
    }
    val activeAttr = RTfindAttribute(this, TabGroupEntity::active)
    if (activeAttr != null) {
      RTaddPropertyToAttribute(this, activeAttr, MainTabGroupEntity::active)
    }
    val historyAttr = RTfindAttribute(this, TabGroupEntity::history)
    if (historyAttr != null) {
      RTaddPropertyToAttribute(this, historyAttr, MainTabGroupEntity::history)
    }
    val navigationHistoryAttr = RTfindAttribute(this, TabGroupEntity::navigationHistory)
    if (navigationHistoryAttr != null) {
      RTaddPropertyToAttribute(this, navigationHistoryAttr, MainTabGroupEntity::navigationHistory)
    }
    val visibleAttr = RTfindAttribute(this, Panel::visible)
    if (visibleAttr != null) {
      RTaddPropertyToAttribute(this, visibleAttr, MainTabGroupEntity::visible)
    }
    val lengthAttr = RTfindAttribute(this, Panel::length)
    if (lengthAttr != null) {
      RTaddPropertyToAttribute(this, lengthAttr, MainTabGroupEntity::length)
    }
    val parentAttr = RTfindAttribute(this, LayoutEntity::parent)
    if (parentAttr != null) {
      RTaddPropertyToAttribute(this, parentAttr, MainTabGroupEntity::parent)
    }
    val focusCounterAttr = RTfindAttribute(this, LayoutEntity::focusCounter)
    if (focusCounterAttr != null) {
      RTaddPropertyToAttribute(this, focusCounterAttr, MainTabGroupEntity::focusCounter)
    }
    // Each attribute is looked up again, and !! throws NullPointerException if any is absent, so
    // registration completes only when all eight attributes exist on the supertypes.
    return MainTabGroupEntityGeneratedSchema(
      focusCounterAttr = RTfindAttribute(this, LayoutEntity::focusCounter)!!,
      parentAttr = RTfindAttribute(this, LayoutEntity::parent)!!,
      lengthAttr = RTfindAttribute(this, Panel::length)!!,
      visibleAttr = RTfindAttribute(this, Panel::visible)!!,
      activeAttr = RTfindAttribute(this, TabGroupEntity::active)!!,
      historyAttr = RTfindAttribute(this, TabGroupEntity::history)!!,
      navigationHistoryAttr = RTfindAttribute(this, TabGroupEntity::navigationHistory)!!,
      tabsOrderAttr = RTfindAttribute(this, TabGroupEntity::tabsOrder)!!
    )
  }
}
