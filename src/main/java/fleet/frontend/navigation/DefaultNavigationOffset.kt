/*
 * Extension point through which code can supply the offset where navigation into a document lands
 * by default.
 */
package fleet.frontend.navigation

import fleet.common.document.DocumentEntity
import fleet.kernel.KeyedExtensionPoint
import fleet.kernel.NoKey
import fleet.kernel.collect

interface DefaultNavigationOffset {
  suspend fun defaultOffsetOrNull(document: DocumentEntity): Long?

  companion object {
    val EP = KeyedExtensionPoint<NoKey, DefaultNavigationOffset>("fleet.frontend/document.default.navigationOffset")

    // Only the first collected extension is asked. The result is null when none is registered or
    // that extension returns null.
    suspend fun offsetOrNull(document: DocumentEntity): Long? = collect(EP)
      .firstOrNull()
      ?.defaultOffsetOrNull(document)
  }
}
