/*
 * Registers the callback entity's schema. It names the entity interface as superclass, attaches
 * the callback property to an already known attribute if one is found, and declares the attribute
 * under its qualified name. It then returns a schema object carrying the attribute id.
 */
package fleet.frontend.layout.recovery

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

public object OnFrameReadyCallbackEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(OnFrameReadyCallbackEntity::class)
    RTfindAttribute(OnFrameReadyCallbackEntity::callback)?.let {
      RTaddPropertyToAttribute(it, OnFrameReadyCallbackEntity::callback)
    }
    RTdeclareAttribute(OnFrameReadyCallbackEntity::callback,
                       "fleet.frontend.layout.recovery.OnFrameReadyCallbackEntity/callback",
                       RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // The !! relies on the declaration just above having made the attribute findable.
    return OnFrameReadyCallbackEntityGeneratedSchema(RTfindAttribute(OnFrameReadyCallbackEntity::callback)!!)
  }
}
