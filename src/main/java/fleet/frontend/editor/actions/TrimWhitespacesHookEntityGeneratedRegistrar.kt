/*
 * Registers TrimWhitespacesHookEntity as a subtype of SaveHooksEntity and reuses the base type's
 * priority attribute.
 */
package fleet.frontend.editor.actions

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object TrimWhitespacesHookEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(SaveHooksEntity::class)
    RTsuperclass(TrimWhitespacesHookEntity::class)
    // No attribute is declared here; priority is found through the SaveHooksEntity property, so if
    // that lookup fails, the !! below throws.
    RTfindAttribute(SaveHooksEntity::priority)?.let { RTaddPropertyToAttribute(it, TrimWhitespacesHookEntity::priority) }
    return TrimWhitespacesHookEntityGeneratedSchema(
      RTfindAttribute(SaveHooksEntity::priority)!!
    )
  }
}
