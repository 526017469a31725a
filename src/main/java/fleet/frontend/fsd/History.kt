/*
 * Keeps an immutable back/forward history, where each operation returns a new History. left holds
 * the visited items with the current one last, and right holds the items stepped back over, with
 * the most recent one last.
 */
package fleet.frontend.fsd

import io.lacuna.bifurcan.List

public data class History<T>(val left: List<T>, val right: List<T>) {
  public fun current(): T? = left.lastOrNull()

  /**
   * Adding an item drops every forward entry.
   */
  public fun add(item: T): History<T> =
    History(left.addLast(item), List())

  public fun hasPrev(): Boolean = left.size() > 1

  public fun hasNext(): Boolean = right.size() > 0

  /**
   * Requires a non-empty left. For example, left [a,b] with right [] becomes left [a] with right
   * [b].
   */
  public fun back(): History<T> =
    History(left.removeLast(), right.addLast(left.last()))

  public fun forward(): History<T> = History(left.addLast(right.last()), right.removeLast())

  public companion object {
    public fun <T> create(item: T? = null): History<T> =
      History(if (item != null) List.of(item) else List(), List())
  }
}
