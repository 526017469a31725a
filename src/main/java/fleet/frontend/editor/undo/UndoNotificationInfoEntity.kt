/*
 * Derives the visible texts of an undo or redo notification from the stored isRedo and
 * changeDescription values and the inherited command stats.
 */
package fleet.frontend.editor.undo

interface UndoNotificationInfoEntity : CrossFileNotificationInfoEntity {
  var isRedo: Boolean

  var changeDescription: String?

  override val caption: String
    get() = if(isRedo) "Redo" else "Undo"

  override val fullCaption: String
    get() {
      val desc = changeDescription
      if(isRedo && desc.isNullOrEmpty()) {
        return "Redo"
      }
      else {
        // For example, isRedo false with the description "Rename" gives "Undo 'Rename'", while a
        // null or empty description gives plain "Undo" or "Redo".
        return if(isRedo) {
          "Redo '$desc'"
        }
        else if(desc.isNullOrEmpty()) {
          "Undo"
        }
        else {
          "Undo '$desc'"
        }
      }
    }

  override val message: String
    get() {
      val affectedFiles = stats.affectedFiles
      val totalChanges = stats.totalChanges
      // For example, 5 changes in 3 files gives "5 changes in 3 files reverted during Undo
      // 'Rename'". A count of 1 or a null count falls back to the parent message.
      return if(totalChanges != null && affectedFiles != null && totalChanges > 1) {
        "$totalChanges changes in $affectedFiles files reverted during ${fullCaption}"
      }
      else if(totalChanges != null && totalChanges > 1) {
        "$totalChanges changes reverted during ${fullCaption}"
      }
      else {
        super.message
      }
    }
}
