/*
 * Registers DevContainerStatus as a supertype and declares no attributes, because the interface
 * has no properties, so the returned schema carries no attribute ids.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object DevContainerStatusGeneratedRegistrar : SchemaRegistrar {
  
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    
    RTsuperclass(DevContainerStatus::class)
    
    return DevContainerStatusGeneratedSchema()
  }
}
