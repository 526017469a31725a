/*
 * Save hook that trims trailing whitespace from line ends in the saved file's document when the
 * setting for that file allows it.
 */
package fleet.frontend.editor.actions

import fleet.common.document.DocumentFileEntity

interface TrimWhitespacesHookEntity : SaveHooksEntity {
  override suspend fun onSave(documentFile: DocumentFileEntity) {
    if (isTrimTrailingSpacesOnSaveEnabled(documentFile)) {
      trimLinesEnd(documentFile.document)
    }
  }
}
