/*
 * Registers GitStatusProviderEntity's schema: it sets the superclass, links provider to an
 * existing attribute when one is found, declares the attribute under its string name, then builds
 * the factory from its id.
 */
package fleet.frontend

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object GitStatusProviderEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(GitStatusProviderEntity::class)

    RTfindAttribute(GitStatusProviderEntity::provider)?.let { attr ->
      RTaddPropertyToAttribute(attr, GitStatusProviderEntity::provider)
    }

    // Uses the same flags as FrontendEntity's shipId, with only the seventh set.
    RTdeclareAttribute(GitStatusProviderEntity::provider, "fleet.frontend.GitStatusProviderEntity/provider", RTSchemaConstructor(
      false,
      false,
      false,
      false,
      false,
      false,
      true,
      false,
    ))

    // The !! expects the attribute declared just above to be found, and throws otherwise.
    val factory = GitStatusProviderEntityGeneratedSchema(
      RTfindAttribute(GitStatusProviderEntity::provider)!!,

    )
    return factory
  }

}
