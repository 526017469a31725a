/*
 * Collects file templates from providers registered per language, and replaces an editor's whole
 * document with a template result.
 */
package fleet.frontend.template

import andel.editor.replaceRange
import andel.editor.setCaretAtOffset
import andel.text.TextRange

import fleet.api.FileAddress
import fleet.api.workspace.document.LanguageId
import fleet.common.document.EditorEntity
import fleet.frontend.editor.edit
import fleet.kernel.ChangeScope
import fleet.kernel.KeyedExtensionPoint
import fleet.kernel.collect

import kotlin.math.max

val FileTemplateEP: KeyedExtensionPoint<LanguageId, FileTemplateProvider> =
  KeyedExtensionPoint("fleet.frontend.template")

fun fileTemplates(languageId: LanguageId?, fileAddress: FileAddress?): List<FileTemplate> =
  languageId?.let { FileTemplateEP.collect(it).orEmpty() }.orEmpty().flatMap { it.templates(fileAddress) }

fun ChangeScope.changeCurrentTemplate(editor: EditorEntity, result: FileTemplate.Result) {
  editor.edit(this, FileTemplateUndoGroupKey()) {
    val (content, caret) = result
    // The range from 0 to charsCount covers all the text, so the content replaces it instead of
    // being inserted.
    document.replaceRange(TextRange(0, document.text.charsCount()), content)
    // A negative caret is clamped, so -1 puts the caret at offset 0.
    setCaretAtOffset(max(caret, 0))
  }
}
