package fleet.frontend.navigation

import andel.editor.Caret
import andel.editor.CaretPosition
import com.jetbrains.rhizomedb.exists
import fleet.api.name
import fleet.common.document.DocumentEntity
import fleet.common.document.title
import fleet.frontend.editor.EditorLayoutEntity
import fleet.frontend.editor.createEditor
import fleet.frontend.editor.layout
import fleet.frontend.editor.mutateNoCommand
import fleet.frontend.fsd.fileIcon
import fleet.frontend.layout.FileEditorTabEntity
import fleet.frontend.layout.TabEntity
import fleet.kernel.change

/**
 * Opens a file or a location in an editor tab: one tab per file. A file over the size threshold
 * opens as a big file, and a file that can't be opened as text opens as a binary file. The carets
 * come from the restored anchors, else the caret positions, else the range, else the default offset.
 */
object EditorNavigatorFactory : NavigatorFactory<TabEntity> {
  override val id = NavigatorFactory.Id("EditorNavigatorFactory")

  override fun getNavigator(parameters: NavigationParameters): Navigator<TabEntity>? {
    // Directories are left to the files tree.
    if (parameters.data[NavigationParameters.isDirectory] == true) return null
    val descriptor = parameters.fileDescriptor ?: return null
    val fileAddress = parameters.fileAddress
    return object : Navigator<TabEntity> {
      override val tabKey: Any = fileAddress ?: descriptor

      override suspend fun openAndNavigate(): NavigationResult? {
        val fileSize = parameters.data[NavigationParameters.fileSize]
        if (fileAddress != null && fileSize != null && fileSize.isFileTooBig() && parameters.data[NavigationParameters.enforceOpenInEditor] != true) {
          return openAsBigFile(fileAddress, fileSize)?.let { NavigationResult.Tab(it) } ?: NavigationResult.None
        }
        val document = findOpenedDocument(parameters) ?: lookupOrOpenTextDocument(descriptor)
        if (document == null) {
          return fileAddress?.let { openAsBinaryFile(it, isForSureBinary = !isTextLikeFileType(it)) }?.let { NavigationResult.Tab(it) } ?: NavigationResult.None
        }
        val caretPositions = caretPositions(document)
        return change {
          val layout = createEditor(document = document, caretPositions = caretPositions).layout!!
          layout.displayName = parameters.data[NavigationParameters.editorTitle] ?: fileAddress?.name ?: document.title ?: ""
          layout.icon = fileIcon(document)
          NavigationResult.Tab(layout)
        }
      }

      override suspend fun navigate(layout: TabEntity) {
        val editor = (layout as? EditorLayoutEntity)?.editor ?: return
        val caretPositions = caretPositions(editor.document)
        change {
          if (editor.exists()) {
            editor.mutateNoCommand(this) {
              // The primary caret moves to the first position; the others replace the remaining carets.
              val primary = multiCaret.primaryCaret
              multiCaret.removeCarets(multiCaret.carets.filter { it.caretId != primary.caretId })
              multiCaret.moveCarets(listOf(Caret(caretPositions.first(), primary.caretId)))
              if (caretPositions.size > 1) multiCaret.addCarets(caretPositions.drop(1))
            }
          }
        }
      }

      @OptIn(ExperimentalAnchorsApi::class)
      private suspend fun caretPositions(document: DocumentEntity): List<CaretPosition> =
        tryToRestoreAnchors(document, parameters.data[NavigationParameters.anchors])
        ?: parameters.caretPositions?.let { filterValidCaretPositions(document, it) }?.takeIf { it.isNotEmpty() }
        ?: parameters.data[NavigationParameters.range]?.let { (start, end) ->
          filterValidCaretPositions(document, listOf(CaretPosition(offset = start, selectionStart = start, selectionEnd = end))).takeIf { it.isNotEmpty() }
        }
        ?: listOf(CaretPosition(DefaultNavigationOffset.offsetOrNull(document) ?: 0L))
    }
  }

  override fun getNavigationParameters(layout: TabEntity): NavigationParameters? = when (layout) {
    is EditorLayoutEntity -> layout.editor?.let { navigationParameters(it) }
    is FileEditorTabEntity -> layout.fileAddress?.let { NavigationParameters { set(NavigationParameters.fileAddress, it) } }
    else -> null
  }

  override fun areSamePlaces(first: NavigationParameters, second: NavigationParameters): Boolean =
    first.fileDescriptor == second.fileDescriptor && first.caretPositions == second.caretPositions

  /**
   * Two places in one file are neighbours.
   */
  override fun areNeighbourPlaces(first: NavigationParameters, second: NavigationParameters): Boolean =
    first.fileDescriptor == second.fileDescriptor
}
