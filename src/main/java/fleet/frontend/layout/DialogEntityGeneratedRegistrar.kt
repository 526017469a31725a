/*
 * Registers the DialogEntity schema and returns the factory that makes its instances. First it
 * records the four supertypes. Then it links the dialog's properties to any attributes already
 * found for them and declares the three attributes the dialog owns. Last, it reads back all five
 * attribute ids into a DialogEntityGeneratedSchema.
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

public object DialogEntityGeneratedRegistrar : SchemaRegistrar {
  public override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this@registerSchema, RetractableEntity::class)
    RTsuperclass(this@registerSchema, ActionOwnerEntity::class)
    RTsuperclass(this@registerSchema, LayoutEntity::class)
    RTsuperclass(this@registerSchema, DialogEntity::class)
    // RTfindAttribute gives null when no attribute is known for the property, and then the link is
    // skipped; for closeOn, defaultAction and modal, the declarations below cover that case.
    val defaultActionAttr = RTfindAttribute(this@registerSchema, DialogEntity::defaultAction)
    if (defaultActionAttr != null) RTaddPropertyToAttribute(this@registerSchema, defaultActionAttr, DialogEntity::defaultAction)
    val closeOnAttr = RTfindAttribute(this@registerSchema, DialogEntity::closeOn)
    if (closeOnAttr != null) RTaddPropertyToAttribute(this@registerSchema, closeOnAttr, DialogEntity::closeOn)
    val modalAttr = RTfindAttribute(this@registerSchema, DialogEntity::modal)
    if (modalAttr != null) RTaddPropertyToAttribute(this@registerSchema, modalAttr, DialogEntity::modal)
    // parent and focusCounter are looked up by the LayoutEntity property but linked to the
    // DialogEntity property, so the dialog's overrides share the layout's attribute ids.
    val parentAttr = RTfindAttribute(this@registerSchema, LayoutEntity::parent)
    if (parentAttr != null) RTaddPropertyToAttribute(this@registerSchema, parentAttr, DialogEntity::parent)
    val focusCounterAttr = RTfindAttribute(this@registerSchema, LayoutEntity::focusCounter)
    if (focusCounterAttr != null) RTaddPropertyToAttribute(this@registerSchema, focusCounterAttr, DialogEntity::focusCounter)
    run {
      // The three declarations differ only in spread, which is true for closeOn and modal and
      // false for defaultAction; the string is the attribute's ident, package plus type plus
      // property name.
      val constructor = RTSchemaConstructor(compoundIndexed = false, index = false, many = false, indexAsString = false, retractOnDelete = false, lww = false, spread = true, overlay = false)
      RTdeclareAttribute(this@registerSchema, DialogEntity::closeOn, "fleet.frontend.layout.DialogEntity/closeOn", constructor)
    }
    run {
      val constructor = RTSchemaConstructor(compoundIndexed = false, index = false, many = false, indexAsString = false, retractOnDelete = false, lww = false, spread = false, overlay = false)
      RTdeclareAttribute(this@registerSchema, DialogEntity::defaultAction, "fleet.frontend.layout.DialogEntity/defaultAction", constructor)
    }
    run {
      val constructor = RTSchemaConstructor(compoundIndexed = false, index = false, many = false, indexAsString = false, retractOnDelete = false, lww = false, spread = true, overlay = false)
      RTdeclareAttribute(this@registerSchema, DialogEntity::modal, "fleet.frontend.layout.DialogEntity/modal", constructor)
    }
    // Each !! throws if a lookup is null; parent and focusCounter are never declared in this
    // method, so they must already be found through LayoutEntity.
    return DialogEntityGeneratedSchema(RTfindAttribute(this@registerSchema, LayoutEntity::focusCounter)!!, RTfindAttribute(this@registerSchema, LayoutEntity::parent)!!, RTfindAttribute(this@registerSchema, DialogEntity::closeOn)!!, RTfindAttribute(this@registerSchema, DialogEntity::defaultAction)!!, RTfindAttribute(this@registerSchema, DialogEntity::modal)!!)
  }
}
