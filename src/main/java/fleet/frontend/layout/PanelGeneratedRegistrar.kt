/*
 * Registers the Panel entity schema with the rhizomedb SchemaBuilder and returns a factory that
 * holds the resolved attribute ids. It first declares the supertypes. It then attaches Panel's
 * properties to any attributes already registered, then declares Panel's own length and visible
 * attributes under their qualified names. Finally it looks up all four attributes again to build a
 * PanelGeneratedSchema.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass

@Suppress("all")
public object PanelGeneratedRegistrar: SchemaRegistrar {

  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass<RetractableEntity>()
    RTsuperclass<ActionOwnerEntity>()
    RTsuperclass<LayoutEntity>()
    RTsuperclass<Panel>()
    // If the lookup finds no attribute, nothing is attached here; the declarations below then
    // register length and visible.
    val existingVisible = RTfindAttribute(Panel::visible)
    if (existingVisible != null) RTaddPropertyToAttribute(existingVisible, Panel::visible)
    val existingLength = RTfindAttribute(Panel::length)
    if (existingLength != null) RTaddPropertyToAttribute(existingLength, Panel::length)
    // parent and focusCounter are looked up through LayoutEntity and attached under Panel's own
    // properties, so Panel reads the same attributes as its supertype.
    val existingParent = RTfindAttribute(LayoutEntity::parent)
    if (existingParent != null) RTaddPropertyToAttribute(existingParent, Panel::parent)
    val existingFocusCounter = RTfindAttribute(LayoutEntity::focusCounter)
    if (existingFocusCounter != null) RTaddPropertyToAttribute(existingFocusCounter, Panel::focusCounter)
    // length is a nullable Float, and all eight RTSchemaConstructor flags are false.
    RTdeclareAttribute<Panel, Float?>(Panel::length, "fleet.frontend.layout.Panel/length", RTSchemaConstructor(
      false,
      false,
      false,
      false,
      false,
      false,
      false,
      false
    ))
    // visible differs from length only in the seventh flag, which is true here.
    RTdeclareAttribute<Panel, Boolean>(Panel::visible, "fleet.frontend.layout.Panel/visible", RTSchemaConstructor(
      false,
      false,
      false,
      false,
      false,
      false,
      true,
      false
    ))
    // Each lookup uses !!, so a missing attribute throws a NullPointerException. Because parent
    // and focusCounter are never declared in this method, they must already be registered when it
    // runs.
    return PanelGeneratedSchema(
      focusCounterAttr = RTfindAttribute(LayoutEntity::focusCounter)!!,
      parentAttr = RTfindAttribute(LayoutEntity::parent)!!,
      lengthAttr = RTfindAttribute(Panel::length)!!,
      visibleAttr = RTfindAttribute(Panel::visible)!!
    )
  }

}
