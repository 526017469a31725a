/*
 * Status values a file can have in Git, including conflict.
 */
package fleet.frontend

enum class GitStatus {
  Unchanged, Modified, Added, Removed, Conflict
}
