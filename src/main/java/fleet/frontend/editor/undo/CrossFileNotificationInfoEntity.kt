/*
 * Describes a notification entity tied to one global undo group. It stores the group's reference,
 * command stats and problem strings, and derives a completion flag and a readable message from
 * them. finished looks the group up in the current user's global undo log on every read, and
 * message picks one of five phrasings from that flag and from which stats are non-null.
 */
package fleet.frontend.editor.undo

import com.jetbrains.rhizomedb.Entity
import fleet.api.workspace.document.UndoApi.GlobalCommandStats
import fleet.common.document.GlobalUndoGroup
import fleet.common.document.globalUndoLog
import fleet.frontend.user.currentUser

interface CrossFileNotificationInfoEntity : Entity {
  var globalUndoLogRef: Long
  val finished: Boolean get() {
    // A reference with no group in the log reads as not finished.
    return currentUser().globalUndoLog.nth<GlobalUndoGroup>(globalUndoLogRef, null)?.finished ?: false
  }

  var stats: GlobalCommandStats

  // Provided by concrete notification kinds
  val caption: String get() {
    throw UnsupportedOperationException()
  }
  val fullCaption: String get() {
    throw UnsupportedOperationException()
  }

  val message: String get() {
    // The detailed breakdown needs all four file counts to be non-null. createdDirs and
    // removedDirs may be null and are then left out. Example: changedFiles=2 with the other counts
    // 0 gives "2 files changed during X". If every count is 0, it gives "Nothing changed during
    // X".
    return if (finished && stats.changedFiles != null && stats.createdFiles != null && stats.removedFiles != null && stats.movedFiles != null) {
      val changedFilesPiece = stats.changedFiles?.takeIf { it > 0 }?.run { "${this} files changed" }
      val createdFilesPiece = stats.createdFiles?.takeIf { it > 0 }?.run { "${this} files created" }
      val removedFilesPiece = stats.removedFiles?.takeIf { it > 0 }?.run { "${this} files removed" }
      val createdDirsPiece = stats.createdDirs?.takeIf { it > 0 }?.run { "${this} directories created" }
      val removedDirsPiece = stats.removedDirs?.takeIf { it > 0 }?.run { "${this} directories removed" }
      val movedFilesPiece = stats.movedFiles?.takeIf { it > 0 }?.run { "${this} files moved" }

      val changesMessage = listOfNotNull(changedFilesPiece, createdFilesPiece, removedFilesPiece, createdDirsPiece, removedDirsPiece, movedFilesPiece)
        .joinToString(", ")
        .ifEmpty { "Nothing changed" }

      "$changesMessage during $fullCaption"
    }
    else if(finished && stats.affectedFiles != null) "${stats.affectedFiles} files affected by $fullCaption"
    else if (finished) "Applied $fullCaption"
    else if (!finished && stats.affectedFiles != null) "Applying $fullCaption to ${stats.affectedFiles} files"
    else "Applying $fullCaption"
  }
  var problems: List<String>
}
