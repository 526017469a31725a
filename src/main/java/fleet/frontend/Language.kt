/*
 * Detects a document's language from its file name and publishes the language id as document
 * metadata. A detector extension turns a document entity into a file name and then a
 * DetectedLanguage, while a metadata contributor copies the entity's languageId into an open map.
 */
package fleet.frontend

import andel.editor.DocumentMetaKey
import fleet.api.getName
import fleet.common.document.DocumentEntity
import fleet.common.document.documentFileEntity
import fleet.common.document.languageId
import fleet.common.document.location
import fleet.common.language.detectMediaType
import fleet.common.language.getDefinitions
import fleet.frontend.editor.DocumentMetaContributor
import fleet.kernel.ChangeScope
import fleet.kernel.register
import fleet.util.openmap.MutableBoundedOpenMap
import kotlinx.collections.immutable.persistentHashMapOf

fun languageByFileName(fileName: String?): DetectedLanguage? {
  // Each detected media type expands into one candidate per definition of its syntax media type,
  // and the first candidate wins; with none, the result is null.
  return detectMediaType(fileName).flatMap { mediaType ->
    getDefinitions(mediaType.syntaxMediaType).map { definition ->
      DetectedLanguage(mediaType, definition.languageId)
    }
  }.firstOrNull()
}

internal fun ChangeScope.languageDocumentMetaContributor() {
  register {
    register(LanguageDetector.EP) {
      LanguageDetector.Extension(0) { documentEntity: DocumentEntity ->
        // Prefer the document location's file name, fall back to the backing file entity
        languageByFileName(documentEntity.location?.fileAddress?.getName() ?: documentEntity.documentFileEntity?.fileAddress?.getName())
      }
    }

    register(DocumentMetaContributor.EP) {
      // A document without a languageId gets an empty map, not null.
      DocumentMetaContributor { documentEntity ->
        MutableBoundedOpenMap.from(persistentHashMapOf<DocumentMetaKey<*>, Any>()).also { openMap ->
          documentEntity.languageId?.let { languageId ->
            openMap[LanguageIdDocumentMetaKey] = languageId
          }
        }
      }
    }
  }
}
