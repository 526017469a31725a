/*
 * Builds one shared CommonUIReports from the registered action owners and triggers and every
 * Analytics component type name, and registers its event log group for the schema.
 */
package fleet.frontend.fus

import fleet.dock.connectors.CommonUIReports
import fleet.frontend.actions.ActionsReports
import fleet.kernel.ChangeScope
import fleet.kernel.collect
import fleet.kernel.register
import noria.ui.components.Analytics

/**
 * Lazy, so the extension points are read on first access only, and later contributions are not
 * seen.
 */
internal val commonUIReports: CommonUIReports by lazy {
  val actionOwners = collect(ActionsReports.actionOwnersEP).map { it() }.flatten()
  val triggers = collect(ActionsReports.ActionTriggersEP).flatten()
  CommonUIReports(
    actionOwners = actionOwners,
    triggers = triggers.map { trigger -> trigger.ident },
    commandScopes = Analytics.ComponentType.values().map { scope -> scope.name },
  )
}

fun ChangeScope.initializeFleetWorkspaceAnalytics() {
  register {
    register(EVENT_LOG_GROUP_EP) { commonUIReports.eventLogGroup }
  }
}
