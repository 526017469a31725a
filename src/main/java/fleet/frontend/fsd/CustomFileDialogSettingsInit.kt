/*
 * Initializes dialog settings to show hidden files and use the frontend storage key.
 */
package fleet.frontend.fsd

import fleet.frontend.frontendDbStorageKey

internal val fileDialogSettingsInit: FileDialogSettingsInit = { settings ->
  settings.showHiddenFiles = true
  settings.storageKey = frontendDbStorageKey
}
