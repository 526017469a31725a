/*
 * Adapts plain lambdas to the noria.model.Action contract. perform delegates straight to the
 * stored lambda. presentation uses the optional presenter and falls back to defaultPresentation
 * when the presenter is absent or throws.
 */
package fleet.frontend.actions

import fleet.util.logging.KLoggers
import noria.model.ActionContext
import noria.model.ActionPresentation
import noria.model.FocusDataKey
import noria.model.Propagate
import noria.model.Trigger

data class Action(
  val presenter: ((ActionContext) -> ActionPresentation?)? = null,
  override val requirements: Set<FocusDataKey<*, *>> = emptySet(),
  override val defaultPresentation: ActionPresentation,
  override val triggers: Set<Trigger>,
  val perform: (actionContext: ActionContext) -> Propagate,
) : noria.model.Action {
  override fun perform(actionContext: ActionContext): Propagate = perform.invoke(actionContext)

  override fun presentation(actionContext: ActionContext): ActionPresentation? {
    return if (presenter == null) {
      defaultPresentation
    }
    else {
      // Any Throwable from the presenter is logged with the action name and swallowed, so callers
      // still get the default presentation instead of an exception.
      try {
        presenter.invoke(actionContext)
      } catch (e: Throwable) {
        log.error(e) { "Cannot build presentation for action ${defaultPresentation.name}" }
        defaultPresentation
      }
    }
  }
  companion object {
    val log = KLoggers.logger(Action::class)
  }
}
