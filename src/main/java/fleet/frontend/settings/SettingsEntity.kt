/*
 * Locates the user's local settings file and registers an action that opens it for editing. When
 * triggered, the action gets or creates the host settings file on the local file system, then
 * navigates to it in the window the action was invoked from.
 */
package fleet.frontend.settings

import fleet.api.FileAddress
import fleet.api.ProtocolPath
import fleet.common.settings.getOrCreateHostSettingsFile
import fleet.config.configFileName
import fleet.frontend.actions.FleetDataKeys
import fleet.frontend.actions.registerSagaAction
import fleet.frontend.fsd.localFs
import fleet.frontend.layout.ShowOpts
import fleet.frontend.navigation.navigate
import fleet.kernel.ChangeScope
import fleet.kernel.register
import noria.model.CommonTriggers

/**
 * Returns null when the local file system has no user home; otherwise it points to the settings
 * config file inside ".fleet".
 */
fun localSettingsPath(): ProtocolPath? = localFs.userHome?.child(".fleet", configFileName("settings"))

suspend fun getOrCreateFrontendSettingsFile(): FileAddress =
  getOrCreateHostSettingsFile(localFs)

fun ChangeScope.settingsActions() {
  register {
    registerSagaAction(
      id = "Edit Settings JSON File",
      context = setOf(FleetDataKeys.window, FleetDataKeys.kernel),
      hotkeyToken = CommonTriggers.editSettingsFile,
      synonyms = listOf("Edit Settings File", "Edit Preferences File")
    ) { actionContext ->
      val address = getOrCreateFrontendSettingsFile()
      // The file opens focused in a regular, non-preview tab of the invoking window; the non-null
      // assertion expects that window to be present in the action context.
      navigate(address,
               null,
               ShowOpts(preferPreviewTab = false,
                        focus = true,
                        window = actionContext[FleetDataKeys.window]!!))
    }
  }
}
