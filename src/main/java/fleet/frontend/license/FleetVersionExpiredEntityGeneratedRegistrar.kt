/*
 * Builds the schema for FleetVersionExpiredEntity. It records the supertypes and binds this type's
 * properties to attributes found for DialogEntity and LayoutEntity. It then declares the message
 * attribute and returns a schema object holding the six attribute ids that instances use for reads
 * and writes. The final lookups must come after the declaration, since each is forced with !! and
 * a missing attribute throws.
 */
package fleet.frontend.license

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.frontend.layout.ActionOwnerEntity
import fleet.frontend.layout.DialogEntity
import fleet.frontend.layout.LayoutEntity

object FleetVersionExpiredEntityGeneratedRegistrar: SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, RetractableEntity::class)
    RTsuperclass(this, ActionOwnerEntity::class)
    RTsuperclass(this, LayoutEntity::class)
    RTsuperclass(this, DialogEntity::class)
    RTsuperclass(this, FleetVersionExpiredEntity::class)
    // Each run block looks up an attribute by its declaring property and, only when one is found,
    // adds this type's property to it; a null lookup skips the binding without error.
    run {
      val attr = RTfindAttribute(this, FleetVersionExpiredEntity::message)
      if (attr != null) {
        RTaddPropertyToAttribute(this, attr, FleetVersionExpiredEntity::message)
      }
    }
    run {
      val attr = RTfindAttribute(this, DialogEntity::defaultAction)
      if (attr != null) {
        RTaddPropertyToAttribute(this, attr, FleetVersionExpiredEntity::defaultAction)
      }
    }
    run {
      val attr = RTfindAttribute(this, DialogEntity::closeOn)
      if (attr != null) {
        RTaddPropertyToAttribute(this, attr, FleetVersionExpiredEntity::closeOn)
      }
    }
    run {
      val attr = RTfindAttribute(this, DialogEntity::modal)
      if (attr != null) {
        RTaddPropertyToAttribute(this, attr, FleetVersionExpiredEntity::modal)
      }
    }
    run {
      val attr = RTfindAttribute(this, LayoutEntity::parent)
      if (attr != null) {
        RTaddPropertyToAttribute(this, attr, FleetVersionExpiredEntity::parent)
      }
    }
    run {
      val attr = RTfindAttribute(this, LayoutEntity::focusCounter)
      if (attr != null) {
        RTaddPropertyToAttribute(this, attr, FleetVersionExpiredEntity::focusCounter)
      }
    }
    // message is required but neither unique, indexed nor an identity, so many dialogs may hold
    // the same text, as happens when the worker creates one per window.
    RTdeclareAttribute(
      this,
      FleetVersionExpiredEntity::message,
      "fleet.frontend.license.FleetVersionExpiredEntity/message",
      RTSchemaConstructor(
        optional = false,
        cascadeDelete = false,
        unique = false,
        identity = false,
        doc = false,
        indexed = false,
        required = true,
        component = false
      )
    )
    // The argument order must match the schema constructor's parameters; every id is a Long, so
    // the type checker would not catch a swap.
    return FleetVersionExpiredEntityGeneratedSchema(
      RTfindAttribute(this, LayoutEntity::focusCounter)!!,
      RTfindAttribute(this, LayoutEntity::parent)!!,
      RTfindAttribute(this, DialogEntity::closeOn)!!,
      RTfindAttribute(this, DialogEntity::defaultAction)!!,
      RTfindAttribute(this, DialogEntity::modal)!!,
      RTfindAttribute(this, FleetVersionExpiredEntity::message)!!
    )
  }
}
