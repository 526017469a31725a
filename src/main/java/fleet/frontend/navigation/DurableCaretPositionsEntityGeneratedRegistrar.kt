/*
 * Builds the database schema for DurableCaretPositionsEntity. It names the supertypes, attaches
 * each property to an attribute found for it, and declares the three attributes under names built
 * from the interface's simple name. It returns a schema object that carries their ids and produces
 * entity instances.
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

public object DurableCaretPositionsEntityGeneratedRegistrar : SchemaRegistrar {
  public override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, RetractableEntity::class)
    RTsuperclass(this, DurableCaretPositionsEntity::class)
    // A lookup may return null, and the property is attached only to an attribute that was found.
    val l: Long? = RTfindAttribute(this, DurableCaretPositionsEntity::place)
    if (l != null) RTaddPropertyToAttribute(this, l, DurableCaretPositionsEntity::place)
    val l1: Long? = RTfindAttribute(this, DurableCaretPositionsEntity::anchors)
    if (l1 != null) RTaddPropertyToAttribute(this, l1, DurableCaretPositionsEntity::anchors)
    val l2: Long? = RTfindAttribute(this, DurableCaretPositionsEntity::document)
    if (l2 != null) RTaddPropertyToAttribute(this, l2, DurableCaretPositionsEntity::document)
    // Document and place are declared with identical flags, both being @CascadeDeleteBy
    // references. Anchors, marked @Many, gets a different set.
    RTdeclareAttribute_fnNvajE(this, DurableCaretPositionsEntity::anchors,
        "fleet.frontend.navigation.${DurableCaretPositionsEntity::class.simpleName}/anchors",
        RTSchemaConstructor(true, false, false, false, false, false, false, false))
    RTdeclareAttribute_fnNvajE(this, DurableCaretPositionsEntity::document,
        "fleet.frontend.navigation.${DurableCaretPositionsEntity::class.simpleName}/document",
        RTSchemaConstructor(false, true, false, false, false, true, true, false))
    RTdeclareAttribute_fnNvajE(this, DurableCaretPositionsEntity::place,
        "fleet.frontend.navigation.${DurableCaretPositionsEntity::class.simpleName}/place",
        RTSchemaConstructor(false, true, false, false, false, true, true, false))
    // The lookups follow the declarations above and are asserted non-null. The ids go in the
    // constructor's order: anchors, document, place.
    return DurableCaretPositionsEntityGeneratedSchema(
        RTfindAttribute(this, DurableCaretPositionsEntity::anchors)!!,
        RTfindAttribute(this, DurableCaretPositionsEntity::document)!!,
        RTfindAttribute(this, DurableCaretPositionsEntity::place)!!)
  }
}
