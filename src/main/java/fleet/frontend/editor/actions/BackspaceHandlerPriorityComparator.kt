/*
 * Orders backspace handlers by their priority values, ascending, so lower priorities sort first.
 */
package fleet.frontend.editor.actions

import fleet.frontend.editor.BackspaceHandler

class BackspaceHandlerPriorityComparator<T> : Comparator<BackspaceHandler> {
  override fun compare(h1: BackspaceHandler, h2: BackspaceHandler) = compareValues(h1.priority, h2.priority)
}
