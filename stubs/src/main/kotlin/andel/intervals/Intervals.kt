// Stand-in for the text engine's interval collections: ranges with ids and data that follow the edits of a text.
package andel.intervals

import andel.operation.Operation
import andel.operation.Sticky
import andel.operation.transformOnto

/** A range [from]..[to] carrying [data]; a closed end takes in text inserted exactly at it. */
data class Interval<K, T>(val id: K, val from: Long, val to: Long, val closedLeft: Boolean, val closedRight: Boolean, val data: T)

class Intervals<K, T> private constructor(private val byId: Map<K, Interval<K, T>>) {
  fun addIntervals(intervals: List<Interval<K, T>>): Intervals<K, T> = Intervals(byId + intervals.associateBy { it.id })
  fun removeByIds(ids: Collection<K>): Intervals<K, T> = Intervals(byId - ids.toSet())
  fun findById(id: K): Interval<K, T>? = byId[id]
  /** The intervals that touch [from]..[to], ordered by start. */
  fun query(from: Long, to: Long): List<Interval<K, T>> = toList().filter { it.from <= to && it.to >= from }
  fun toList(): List<Interval<K, T>> = byId.values.sortedWith(compareBy({ it.from }, { it.to }))
  fun edit(op: Operation): Intervals<K, T> = Intervals(byId.mapValues { (_, i) ->
    val from = transformOnto(i.from, op, if (i.closedLeft) Sticky.LEFT else Sticky.RIGHT)
    val to = transformOnto(i.to, op, if (i.closedRight) Sticky.RIGHT else Sticky.LEFT)
    i.copy(from = from, to = maxOf(from, to))
  })
  val size: Int get() = byId.size

  companion object {
    fun <K, T> empty(): Intervals<K, T> = Intervals(emptyMap())
    fun <K, T> of(intervals: List<Interval<K, T>>): Intervals<K, T> = empty<K, T>().addIntervals(intervals)
  }
}
