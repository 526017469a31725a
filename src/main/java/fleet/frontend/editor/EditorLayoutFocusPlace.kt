/*
 * Values stored in EditorLayoutEntity.editorLayoutFocusPlace, naming five places within the
 * layout.
 */
package fleet.frontend.editor

enum class EditorLayoutFocusPlace {
    Editor,
    SearchPanel,
    DebugPanel,
    FileStatus,
    NavBar
}
