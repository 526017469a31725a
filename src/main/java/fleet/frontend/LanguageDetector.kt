/*
 * Picks a document's language from the detectors collected from the extension point. It sorts them
 * by ascending priority, so lower numbers run first and ties keep their collected order. It
 * returns the first non-null answer, or null when there is no detector or every detector answers
 * null.
 */
package fleet.frontend

import fleet.common.document.DocumentEntity
import fleet.kernel.KeyedExtensionPoint
import fleet.kernel.NoKey
import fleet.kernel.collect

fun interface LanguageDetector {

    fun detectLanguage(document: DocumentEntity): DetectedLanguage?

    companion object {
        val EP: KeyedExtensionPoint<NoKey, Extension> = KeyedExtensionPoint("fleet.frontend.lang/media-type-detector",
        )

        fun detectLanguage(
            document: DocumentEntity
        ) : DetectedLanguage? {
            return EP.collect().sortedBy { it.priority }
                .map { it.detector }
                .firstNotNullOfOrNull { it.detectLanguage(document) }
        }
    }

    data class Extension(val priority : Int, val detector : LanguageDetector)
}
