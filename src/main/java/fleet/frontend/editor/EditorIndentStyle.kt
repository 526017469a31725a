/*
 * Whether editor indentation inserts space characters or tab characters.
 */
package fleet.frontend.editor

enum class EditorIndentStyle {
  Spaces,
  Tabs,
}
