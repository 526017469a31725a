/*
 * Chooses whether tree cells highlight git status or file attributes.
 */
package fleet.frontend.fsd

enum class WorkspaceTreeCellHighlighting {
  GIT, FILE_ATTRIBUTES
}
