package fleet.frontend.editor.actions

/**
 * Which side of the caret a delete removes: FORWARD after it (Delete), BACKWARD before it (Backspace).
 */
enum class DeleteDirection {
  FORWARD,
  BACKWARD,
}
