/*
 * Describes a tab that wraps one other tab, which is both stored in child and points back to the
 * wrapper through its parent. content finds that tab by a reverse parent lookup and checks it
 * against child, and sharedUID delegates to it.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.CascadeDelete
import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.DbContext
import com.jetbrains.rhizomedb.impl.lookupImpl
import fleet.util.UID

interface WrapperTabEntity : TabEntity {
  /**
   * Going through content means this throws whenever the wrapper has no matching tab or the two
   * links disagree.
   */
  override fun sharedUID(): UID? = content.sharedUID()


  @CascadeDelete
  @CascadeDeleteBy
  var child: TabEntity?

  /**
   * The single tab whose parent is this wrapper; it has to be the same entity as [child].
   */
  val content: TabEntity
    get() {
      val prop = TabEntity::parent
      var single: Any? = null
      var found = false
      // Scans every TabEntity whose parent is this wrapper in the thread-bound database; found,
      // not single, records a match, so a second match fails the require.
      for (element in lookupImpl(DbContext.threadBound.impl, prop, this, TabEntity::class) as Iterable<*>) {
        require(!found) {
          "Collection contains more than one matching element: $single, $element  searched prop $prop and value $this"
        }
        single = element
        found = true
      }
      // With no match this throws, so content never yields null.
      val entity = single as TabEntity? ?: error("Cannot find child in wrapper tab")
      // For example, if child is tab A but tab B has this wrapper as parent, this throws.
      require(entity == child) { "inconsistent state, dependency: $child, content: $entity  " }
      return entity
    }
}
