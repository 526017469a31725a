/*
 * Registers the renamer entity type as a superclass in the schema. It returns the factory that
 * builds its instances.
 */
package fleet.frontend.actions

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

public object HackyRenamerEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(HackyRenamerEntity::class)
    return HackyRenamerEntityGeneratedSchema()
  }
}
