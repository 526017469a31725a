/*
 * Orders AvailableActionInfo entries by presentation name through compareValues, which sorts a
 * null name before any non-null one.
 */
package fleet.frontend.editor.actions

class ActionNameComparator<T> : Comparator<AvailableActionInfo> {
  override fun compare(a: AvailableActionInfo, b: AvailableActionInfo): Int {
    return compareValues(a.presentation.name, b.presentation.name)
  }
}
