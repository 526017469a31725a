/*
 * Registers ActionOwnerEntity with a schema builder and returns the factory that creates its
 * entity objects.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object ActionOwnerEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    // Declares ActionOwnerEntity through RTsuperclass on this builder before the factory is
    // returned.
    RTsuperclass(this, ActionOwnerEntity::class)
    return ActionOwnerEntityGeneratedSchema()
  }
}
