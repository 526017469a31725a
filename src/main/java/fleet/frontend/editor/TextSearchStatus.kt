/*
 * Lists the three stages a text search can be in.
 */
package fleet.frontend.editor

enum class TextSearchStatus {
    NOT_STARTED, IN_PROGRESS, FINISHED
}
