/*
 * Stores scratch-document tabs in the database and opens an editor for each one. openScratchEditor
 * picks a free "UntitledN" name, then creates a scratch document and its tab in one change, then
 * opens the editor through navigateToScratch. The worker started by scratchTabExt waits for each
 * tab's document, opens an editor for it, and copies the editor's caret positions back into the
 * tab. navigateToScratch ties lifetimes to the tab: deleting the tab cascades to the editor and
 * the scratch, and its onDispose callback deletes the scratch document.
 */
package fleet.frontend.editor.scratch

import andel.editor.CaretPosition

import com.jetbrains.rhizomedb.Version

import fleet.common.document.ScratchId
import fleet.kernel.DurableEntity
import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.exists
import com.jetbrains.rhizomedb.lookupOne
import fleet.api.FileDescriptor
import fleet.common.document.ScratchDocumentEntity
import fleet.common.document.createScratch
import fleet.common.document.location
import fleet.frontend.editor.EditorLayoutEntity
import fleet.frontend.editor.layout
import fleet.frontend.editor.multiCaret
import fleet.frontend.frontendDbStorageKey
import fleet.frontend.layout.ShowOpts
import fleet.frontend.layout.TabEntity
import fleet.frontend.layout.TabGroupEntity
import fleet.frontend.layout.TabTargetPosition
import fleet.frontend.layout.WindowEntity
import fleet.frontend.layout.lastFocusedWindow
import fleet.frontend.navigation.NavigationResult
import fleet.frontend.navigation.navigate
import fleet.kernel.ChangeScope
import fleet.kernel.cascadeDelete
import fleet.kernel.change
import fleet.kernel.collectLatestQuery
import fleet.kernel.launchOnEachEntity
import fleet.kernel.onDispose
import fleet.kernel.queryAsFlow
import fleet.kernel.withEntities
import fleet.kernel.worker
import fleet.util.async.firstNotNull

/**
 * Tab for a scratch document
 * */
@Version("1")
interface ScratchTabEntity : DurableEntity {
  /**
   * The tab holds only the id, and the document is found with lookupOne on
   * ScratchDocumentEntity::scratchId, so a tab can outlive its document.
   */
  var scratchId: ScratchId
  /**
   * The positions are passed to navigate as the carets to restore when the editor opens.
   */
  var caretPositions: List<CaretPosition>
}

fun ChangeScope.scratchTabExt() {
  worker("create editor for scratch tab") {
    launchOnEachEntity(ScratchTabEntity::class) { scratchTab ->
      val scratch = queryAsFlow {
        lookupOne(ScratchDocumentEntity::scratchId, scratchTab.scratchId)
      }.firstNotNull()

      val window = lastFocusedWindow()

      // A null result means the scratch was gone or navigation gave no editor tab, and then no
      // caret syncing starts.
      navigateToScratch(scratchTab, scratch, window)?.let { editor ->
        withEntities(editor) {
          // Each new caret list replaces the stored one, so the tab always holds the latest
          // positions.
          collectLatestQuery({ editor.multiCaret.carets.map { it.position } }) { ps ->
            change {
              scratchTab.caretPositions = ps
            }
          }
        }
      }
    }
  }
}

suspend fun openScratchEditor(
  text: String,
  window: WindowEntity,
  tabGroup: TabGroupEntity?,
  position: TabTargetPosition = TabTargetPosition.Tail
): TabEntity {

  // Only documents reachable from existing tabs count, and tabs whose document is missing are
  // dropped by mapNotNull.
  val knownScratches = byEntityType(ScratchTabEntity::class).mapNotNull { scratchTab ->
    lookupOne(ScratchDocumentEntity::scratchId, scratchTab.scratchId)
  }

  val knownFallbackNames = knownScratches.map { it.fallbackName }.toSet()
  // For example, existing names Untitled1 and Untitled2 give Untitled3.
  val initialName = generateScratchName(knownFallbackNames)

  val offset = 0L
  // The document and tab are created in a single change, so the tab never points at a scratchId
  // that does not exist yet.
  val (scratch, scratchTab) = change {
    val scratch = createScratch(content = text, name = initialName)
    val scratchTab = new(ScratchTabEntity::class) {
      this.scratchId = scratch.scratchId
      // A new scratch starts with one caret at offset 0.
      this.caretPositions = listOf(CaretPosition(offset = offset))
      this.storageKey = frontendDbStorageKey
    }
    scratch to scratchTab
  }

  val editor =
    navigateToScratch(scratchTab, scratch, window, tabGroup, position)
    ?: error("failed to open scratch file")
  // The tab is taken from the editor's layout, and the !! throws if the editor has none.
  return editor.layout!!
}

/**
 * Opens the editor for a scratch tab and ties the lifetime of the scratch document and the editor
 * to the tab, so that onDispose is registered for it.
 * */
private suspend fun navigateToScratch(
  scratchTab: ScratchTabEntity,
  scratch: ScratchDocumentEntity,
  window: WindowEntity,
  tabGroup: TabGroupEntity? = null,
  showPosition: TabTargetPosition = TabTargetPosition.Tail,
) =
  if (scratch.exists()) {
    val navigationResult = navigate(
      fileDescriptor = scratch.document.location() as FileDescriptor,
      showOpts = ShowOpts(
        reopenExistingTab = true,
        preferPreviewTab = false,
        tabGroup = tabGroup,
        position = showPosition,
        window = window,
      ),
      caretPositions = scratchTab.caretPositions
    )

    // Only a tab result whose entity is an EditorLayoutEntity yields an editor, and any other
    // result gives null.
    val editor = ((navigationResult as? NavigationResult.Tab)?.tabEntity as? EditorLayoutEntity)?.editor

    if (editor != null) {
      change {
        scratchTab.onDispose(kernel) {
          // The scratch may already be deleted when disposal runs, hence the existence check
          // before deleting the document and then the scratch.
          kernel.changeAsync {
            if (scratch.exists()) {
              delete(scratch.document)
              delete(scratch)
            }
          }
        }
        // navigate suspends, so the editor or scratch can vanish in the meantime; if either is
        // gone, the tab is deleted instead of being linked.
        if (editor.exists() && scratch.exists()) {
          cascadeDelete(editor, scratchTab)
          cascadeDelete(scratch, scratchTab)
        } else {
          delete(scratchTab)
        }
      }

    }
    editor
  } else null


/**
 * Returns the smallest positive n whose "Untitled$n" is not taken, e.g. {Untitled1, Untitled3}
 * gives Untitled2.
 */
private fun generateScratchName(knownNames: Set<String>): String {
  var nextId = 1
  while (knownNames.contains("Untitled$nextId")) {
    nextId++
  }
  return "Untitled$nextId"
}
