/*
 * Names the two modes a search can run in, FIND or REPLACE.
 */
package fleet.frontend.editor

enum class SearchMode { FIND, REPLACE }
