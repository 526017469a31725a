/*
 * Orders carets by offset, so lower document offsets sort first.
 */
package fleet.frontend.editor.actions

import andel.editor.Caret

class CaretOffsetComparator<T> : Comparator<Caret> {
  override fun compare(c1: Caret, c2: Caret) = compareValues(c1.offset, c2.offset)
}
