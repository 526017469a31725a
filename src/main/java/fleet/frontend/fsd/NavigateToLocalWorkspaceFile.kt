/*
 * Opens a file in the last focused window and gives it focus, asking for a regular tab rather than
 * a preview tab, and returns the navigation result.
 */
package fleet.frontend.fsd

import fleet.api.FileAddress
import fleet.frontend.layout.ShowOpts
import fleet.frontend.layout.lastFocusedWindow
import fleet.frontend.navigation.NavigationResult
import fleet.frontend.navigation.navigate

suspend fun navigateToLocalWorkspaceFile(fileAddress: FileAddress): NavigationResult {
    val window = lastFocusedWindow()
    return navigate(
        fileAddress,
        null,
        ShowOpts(
            open = true,
            preferPreviewTab = false,
            focus = true,
            window = window
        )
    )
}
