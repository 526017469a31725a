/*
 * Keeps the current user's view in step with a followed user, and stops following when the user
 * acts on their own. installFollowingFeatures starts followWorker and adds an action listener that
 * unfollows when a document-changing action runs. followWorker watches the followed user's focused
 * editors and visible preview-tab editors, and passes each change in visible range or selection to
 * onScrollMovement, which navigates there. unfollowWorker compares both users' main documents.
 */
package fleet.frontend.editor

import andel.text.TextRange

import com.jetbrains.rhizomedb.lookup
import com.jetbrains.rhizomedb.lookupOne

import fleet.common.document.DocumentEntity
import fleet.common.document.EditorEntity
import fleet.common.settings.EditorVisibleTextRange
import fleet.common.user.UserEntity
import fleet.frontend.actions.DOC_CHANGE_ACTION_TAG
import fleet.frontend.actions.actionListenerEP
import fleet.frontend.actions.kernel
import fleet.frontend.following.followedUser
import fleet.frontend.following.unfollowAll
import fleet.frontend.layout.EditorSharedLayoutEntity
import fleet.frontend.layout.ShowOpts
import fleet.frontend.layout.lastFocusedWindow
import fleet.frontend.layout.sharedLayout
import fleet.frontend.navigation.NavigationParameters
import fleet.frontend.navigation.navigate
import fleet.frontend.navigation.navigationParameters
import fleet.frontend.user.currentUser
import fleet.kernel.ChangeScope
import fleet.kernel.change
import fleet.kernel.queryAsFlow
import fleet.kernel.register
import fleet.kernel.withEntities
import fleet.kernel.worker

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

import noria.model.Action
import noria.model.ActionContext

fun ChangeScope.installFollowingFeatures() {
  worker(::followWorker)
  actionListenerEP.register(this) {
    { action: Action, ctx: ActionContext ->
      val presentation = action.presentation(ctx)
      // A null presentation counts as no tags, so such actions never trigger unfollowing.
      if (DOC_CHANGE_ACTION_TAG in (presentation?.tags ?: setOf()) && followedUser() != null) {
        val user = currentUser()
        ctx.kernel.changeAsync {
          shared {
            unfollowAll(user)
          }
        }
      }
    }
  }
}

suspend fun followWorker() {
  // collectLatest cancels all tracking for the previous followed user whenever the value changes,
  // so a null value just leaves nothing running.
  queryAsFlow { followedUser() }.collectLatest { followed ->
    if (followed == null)
      return@collectLatest
    // Uses the same editor filter as mainDocs.
    val editors = queryAsFlow {
      lookup(EditorEntity::user, followed)
        .mapNotNull { it.sharedLayout }
        .filter { it.focused || (it.visible && it.previewTab) }
    }
    // Each new editor list cancels every per-editor collector and launches fresh ones.
    editors.collectLatest { editors ->
      coroutineScope {
        for (editor in editors) {
          launch {
            withEntities(editor) {
              coroutineScope {
                launch {
                  queryAsFlow {
                    // Yields null until the editor has a visible-range record, and filterNotNull
                    // drops those nulls.
                    lookupOne(EditorVisibleTextRange::editor, editor.editorEntity)?.let {
                      it.visibleTextRange to it.selectionRange
                    }
                  }.filterNotNull().collect { (visibleTextRange, selection) ->
                    onScrollMovement(editor, visibleTextRange, selection)
                  }
                }
              }
            }
          }
        }
      }
    }
  }
}

private suspend fun onScrollMovement(editor: EditorSharedLayoutEntity, visibleTextRange: TextRange, selection: TextRange) {
  val editorEntity = editor.editorEntity
  val navigationParameters = navigationParameters(editorEntity)
  // Example: with visible range 100..400, selection 150..160 navigates to 150..160, while
  // selection 500..510 falls back to 100..400.
  val actualRange = if (visibleTextRange.contains(selection))
    selection
  else visibleTextRange
  val updatedNavigationParameters = navigationParameters.copy(
    data = navigationParameters.data.assoc(NavigationParameters.range, actualRange.start to actualRange.end)
  )
  // Opens in the current user's last focused window and reuses a preview tab only if the followed
  // editor is one.
  fleet.frontend.navigation.navigate(updatedNavigationParameters, ShowOpts(
    preferPreviewTab = editor.previewTab,
    window = lastFocusedWindow()
  ))
}

// Stops following once the current user focuses a document the followed user doesn't have open.
suspend fun unfollowWorker() {
  queryAsFlow {
    mainDocs(currentUser())
  }.collectLatest { mine ->
    val followed = followedUser()
    if (followed == null) {
      return@collectLatest
    }
    val theirs = mainDocs(followed).toSet()
    // An empty list of own documents never triggers unfollowing.
    if (mine.any { it !in theirs }) {
      val current = currentUser()
      change {
        shared {
          unfollowAll(current)
        }
      }
    }
  }
}

private fun mainDocs(currentUser: UserEntity): List<DocumentEntity> =
  lookup(EditorEntity::user, currentUser).mapNotNull { it.sharedLayout }.filter { it.focused || (it.visible && it.previewTab) }
    .map { it.document }
