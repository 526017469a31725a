// Stand-in for fleet.util.openmap: typed heterogeneous maps keyed by Key<V, Domain> objects.
package fleet.util.openmap

import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.toPersistentHashMap

/** A key for values of type [V] in maps of domain [Domain]; keys compare by identity unless they say otherwise. */
interface Key<V, Domain>

interface BoundedOpenMap<in Domain, out V> {
  val asMap: Map<Key<*, *>, V>
  @Suppress("UNCHECKED_CAST")
  operator fun <T> get(key: Key<T, @UnsafeVariance Domain>): T? = asMap[key] as T?
  fun mutable(): MutableBoundedOpenMap<Domain, @UnsafeVariance V> = MutableBoundedOpenMap.emptyBounded<Domain, V>().also { it.putAll(asMap) }

  companion object {
    fun <Domain, V> empty(): BoundedOpenMap<Domain, V> = PersistentOpenMap(persistentHashMapOf())
    fun <Domain, V> emptyBounded(): BoundedOpenMap<Domain, V> = empty()
  }
}

/** Both maps' entries; the other map wins on a shared key. */
fun <Domain, V> BoundedOpenMap<Domain, V>.merge(other: BoundedOpenMap<Domain, V>): BoundedOpenMap<Domain, V> =
  PersistentOpenMap(asMap.toPersistentHashMap().putAll(other.asMap))

private class PersistentOpenMap<Domain, V>(override val asMap: PersistentMap<Key<*, *>, V>) : BoundedOpenMap<Domain, V> {
  override fun toString() = asMap.toString()
}

/** Domain-contravariant, so the untyped `empty()` fits every expected map type; `set` checks the value against the key only. */
class MutableBoundedOpenMap<in Domain, out V> private constructor(private val map: MutableMap<Key<*, *>, Any?>) : BoundedOpenMap<Domain, V> {
  @Suppress("UNCHECKED_CAST")
  override val asMap: Map<Key<*, *>, V> get() = map as Map<Key<*, *>, V>
  operator fun <T> set(key: Key<T, *>, value: T) { map[key] = value }
  fun remove(key: Key<*, *>) { map.remove(key) }
  internal fun putAll(m: Map<Key<*, *>, Any?>) = map.putAll(m)
  override fun toString() = map.toString()

  companion object {
    fun empty(): MutableBoundedOpenMap<Any?, Nothing> = MutableBoundedOpenMap(LinkedHashMap())
    fun <Domain, V> emptyBounded(): MutableBoundedOpenMap<Domain, V> = MutableBoundedOpenMap(LinkedHashMap())
    fun <Domain, V> from(map: Map<out Key<*, Domain>, V>): MutableBoundedOpenMap<Domain, V> = MutableBoundedOpenMap(LinkedHashMap(map))
  }
}
