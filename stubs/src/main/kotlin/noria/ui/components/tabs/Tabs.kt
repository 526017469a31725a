// Stand-in for the UI toolkit's tabs: a tab's closing policy and the result of closing it.
package noria.ui.components.tabs

import kotlinx.coroutines.Deferred
import noria.model.ActionContext
import noria.model.CommonDataKeys
import noria.ui.core.Initiator
import noria.ui.events.HandlerScope

enum class TabClosingResult { CLOSED, CANCELLED }

sealed class TabClosingPolicy {
  /** [shortcut], [button] and [contextMenu] say from where closing is offered. */
  class Closeable(
    val shortcut: Boolean = true,
    val button: Boolean = true,
    val contextMenu: Boolean = true,
    auto: (HandlerScope.() -> Boolean)? = null,
    canClose: HandlerScope.() -> Deferred<TabClosingResult>,
  ) : TabClosingPolicy() {
    val canBeAutomaticallyClosed: (HandlerScope.() -> Boolean)? = auto
    val close: HandlerScope.() -> Deferred<TabClosingResult> = canClose

    fun isEnabledForContext(context: ActionContext): Boolean = when (context[CommonDataKeys.initiator]) {
      Initiator.KeyboardEvent -> shortcut
      Initiator.MouseEvent -> button || contextMenu
      else -> true
    }
  }
}
