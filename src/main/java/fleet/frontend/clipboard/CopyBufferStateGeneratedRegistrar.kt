/*
 * Registers the CopyBufferState schema: names the entity's superclass, links the content property
 * to an existing attribute when one is found, declares that attribute under its qualified name,
 * then returns a factory holding the attribute's id.
 */
package fleet.frontend.clipboard

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object CopyBufferStateGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(CopyBufferState::class)
    RTfindAttribute(CopyBufferState::content)?.let {
      RTaddPropertyToAttribute(it, CopyBufferState::content)
    }
    RTdeclareAttribute(CopyBufferState::content, "fleet.frontend.clipboard.CopyBufferState/content", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // The non-null assertion relies on the attribute declared just above.
    return CopyBufferStateGeneratedSchema(RTfindAttribute(CopyBufferState::content)!!)
  }
}
