/*
 * Document metadata key whose values are LanguageId.
 */
package fleet.frontend

import andel.editor.DocumentMetaKey
import fleet.api.workspace.document.LanguageId

object LanguageIdDocumentMetaKey : DocumentMetaKey<LanguageId>
