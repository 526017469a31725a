/*
 * Gathers document metadata from the DocumentMetaContributor extensions, mutates documents with
 * that metadata, and resolves settings by a document's file address and media type.
 */
package fleet.frontend.editor

import andel.editor.DocumentMeta
import andel.editor.MutableDocument
import fleet.common.document.DocumentEntity
import fleet.common.document.locationFileAddress
import fleet.common.document.mediaType
import fleet.common.document.mutate
import fleet.common.settings.SettingsKey
import fleet.common.settings.querySettingsKey
import fleet.kernel.ChangeScope
import fleet.kernel.collect
import fleet.util.openmap.BoundedOpenMap
import fleet.util.openmap.merge

fun DocumentEntity.collectMeta(): BoundedOpenMap<DocumentMeta, Any?> =
  collect(DocumentMetaContributor.EP)
    .fold(BoundedOpenMap.empty()) { acc, c ->
      acc.merge(c.forDocument(this))
    }

fun <T> DocumentEntity.mutate(changeScope: ChangeScope, f: MutableDocument.() -> T): T =
  mutate(changeScope, collectMeta(), f)

fun <T> querySettingsKey(key: SettingsKey<T>, documentEntity: DocumentEntity?): T {
  // With a null document, both the address and the media type are null for the lookup.
  val fileAddress = documentEntity?.locationFileAddress
  val mediaType = documentEntity?.mediaType
  return querySettingsKey(key, fileAddress, mediaType)
}
