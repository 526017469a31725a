/*
 * Reports whether typing was handled or no typing handler applied.
 */
package fleet.frontend.editor.actions

enum class TypingResult {
  Typed,
  NoApplicableTypingHandlers
}
