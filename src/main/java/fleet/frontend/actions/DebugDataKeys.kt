/*
 * Holds a typed context key for passing an integer line number.
 */
package fleet.frontend.actions

import noria.model.UniqueDataKey

object DebugDataKeys {
    val LineNumber = UniqueDataKey<Int>("debug/line-number")
}
