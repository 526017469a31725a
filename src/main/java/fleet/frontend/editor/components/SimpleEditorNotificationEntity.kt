package fleet.frontend.editor.components

/** A simple popup that displays messages. */
interface SimpleEditorNotificationEntity : EditorNotificationEntity {
  /**
   * Backed by one single-valued attribute that the registrar declares as transient.
   */
  var messages: Array<String>
}
