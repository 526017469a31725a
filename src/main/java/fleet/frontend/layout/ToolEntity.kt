/*
 * Mounts a tool tab by saving its parent tab group's position in a ToolAnchor keyed by the tool's
 * JVM class name; anchor returns that single record, or null.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.entityClass
import com.jetbrains.rhizomedb.lookup
import fleet.frontend.frontendDbStorageKey
import fleet.kernel.ChangeScope
import fleet.util.singleOrNullOrThrow
import kotlin.reflect.jvm.jvmName

interface ToolEntity : TabEntity {
  override fun onMount(changeScope: ChangeScope) {
    // This is null unless the parent is a TabGroupEntity, and then mounting changes nothing.
    val position = (parent as? TabGroupEntity)?.toToolPosition()
    val toolKind = entityClass
    if (position != null) {
      // Reuse the anchor stored for this tool kind, or create one on first mount
      val anchor = this.anchor ?: changeScope.new(ToolAnchor::class) {
        this.storageKey = frontendDbStorageKey
        this.toolKind = toolKind.jvmName
        this.position = position
      }
      anchor.position = position
    }
  }

  var gotoToolName: String?

  val anchor: ToolAnchor?
    get() = lookup(ToolAnchor::toolKind, entityClass.jvmName).singleOrNullOrThrow()
}
