/*
 * Implements the search history entity by mapping each property to an attribute of the given
 * schema. Each getter reads the value through RTget and casts it to the declared type. Each setter
 * writes the value through RTset. The base class receives the entity id, the interface class and
 * the initialized flag.
 */
package fleet.frontend.editor

/**
 * The casts to ISet<String> cannot be checked at runtime because of generic erasure.
 */
@Suppress("unchecked_cast")
internal class TextSearchHistoryEntityGeneratedImpl(eid: Long,
                                                    initialized: Boolean,
                                                    val entitySchema : TextSearchHistoryEntityGeneratedSchema) :
  com.jetbrains.rhizomedb.impl.BaseEntity(eid, TextSearchHistoryEntity::class, initialized), TextSearchHistoryEntity {
  /**
   * The nullable properties cast with as T?, so an absent value reads as null.
   */
  override var lastQuery : TextSearchQuery?
    get() = com.jetbrains.rhizomedb.impl.RTget(this, entitySchema.lastQueryAttr) as TextSearchQuery?
    set(lastQuery) = com.jetbrains.rhizomedb.impl.RTset(this, entitySchema.lastQueryAttr, lastQuery)
  
  override var lastReplacement : String?
    get() = com.jetbrains.rhizomedb.impl.RTget(this, entitySchema.lastReplacementAttr) as String?
    set(lastReplacement) = com.jetbrains.rhizomedb.impl.RTset(this, entitySchema.lastReplacementAttr, lastReplacement)
  
  /**
   * A non-null cast, so a null from RTget throws here instead of being returned.
   */
  override var previousQueries : io.lacuna.bifurcan.ISet<String>
    get() = com.jetbrains.rhizomedb.impl.RTget(this, entitySchema.previousQueriesAttr) as io.lacuna.bifurcan.ISet<String>
    set(previousQueries) = com.jetbrains.rhizomedb.impl.RTset(this, entitySchema.previousQueriesAttr, previousQueries)
  
  override var previousReplacements : io.lacuna.bifurcan.ISet<String>
    get() = com.jetbrains.rhizomedb.impl.RTget(this, entitySchema.previousReplacementsAttr) as io.lacuna.bifurcan.ISet<String>
    set(previousReplacements) = com.jetbrains.rhizomedb.impl.RTset(this, entitySchema.previousReplacementsAttr, previousReplacements)
  
  
}
