/*
 * Pairs a detected media type with a language id, which may be null.
 */
package fleet.frontend

import fleet.api.workspace.document.LanguageId
import fleet.api.workspace.document.MediaType

data class DetectedLanguage(
    val mediaType: MediaType,
    val languageId: LanguageId?,
)
