/*
 * When invoked with a RegistrationContext, registers every entry of EditorActionsList under the
 * actionsEP extension point through a member extension function.
 */
package fleet.frontend.editor.actions

import fleet.frontend.actions.actionsEP
import fleet.kernel.RegistrationContext

object EditorActionsRegistration : Function1<RegistrationContext, Unit> {
  fun RegistrationContext.registerActions() {
    registerAll(actionsEP, EditorActionsList)
  }

  override operator fun invoke(context: RegistrationContext) {
    context.registerActions()
  }
}
