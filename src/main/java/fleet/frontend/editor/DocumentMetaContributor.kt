/*
 * Declares a keyed extension point whose contributors each turn a DocumentEntity into a bounded
 * open map of DocumentMeta values, with NoKey as the key type.
 */
package fleet.frontend.editor

import andel.editor.DocumentMeta
import fleet.common.document.DocumentEntity
import fleet.kernel.KeyedExtensionPoint
import fleet.kernel.NoKey
import fleet.util.openmap.BoundedOpenMap

fun interface DocumentMetaContributor {
  fun forDocument(documentEntity: DocumentEntity): BoundedOpenMap<DocumentMeta, Any>

  companion object {
    val EP: KeyedExtensionPoint<NoKey, DocumentMetaContributor> =
      KeyedExtensionPoint<NoKey, DocumentMetaContributor>("fleet.frontend.editor.DocumentMetaContributor")
  }
}
