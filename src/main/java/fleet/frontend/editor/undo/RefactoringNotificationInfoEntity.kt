/*
 * A refactoring notification: captionP supplies its caption, and changeDescription supplies the
 * full caption that message embeds.
 */
package fleet.frontend.editor.undo

interface RefactoringNotificationInfoEntity : CrossFileNotificationInfoEntity {
  var changeDescription: String
  var captionP: String
  override val caption: String get() = captionP
  override val fullCaption: String get() = changeDescription
}
