/*
 * Declares a database entity that stores the last search query and replacement, plus sets of
 * earlier queries and replacements.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.Entity
import io.lacuna.bifurcan.ISet

interface TextSearchHistoryEntity : Entity {
  var lastQuery: TextSearchQuery?
  var lastReplacement: String?
  var previousQueries: ISet<String>
  var previousReplacements: ISet<String>
}
