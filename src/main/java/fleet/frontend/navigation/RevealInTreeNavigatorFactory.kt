/*
 * Builds a navigator that reveals a directory in the files tree of the last focused window instead
 * of opening a tab. It takes no part in tab-based place comparison and returns no parameters from
 * a layout.
 */
package fleet.frontend.navigation

import fleet.api.FileAddress
import fleet.common.util.getFileOrDirectory
import fleet.frontend.fsd.FSDirectory
import fleet.frontend.fsd.reifyFsEntry
import fleet.frontend.fsd.revealInFilesTree
import fleet.frontend.layout.TabEntity
import fleet.frontend.layout.lastFocusedWindow

object RevealInTreeNavigatorFactory : NavigatorFactory<TabEntity> {
  override val id = NavigatorFactory.Id("RevealInTreeNavigatorFactory")

  override fun getNavigator(parameters: NavigationParameters): Navigator<TabEntity>? {
    // Uses the file address when present, otherwise one derived from the file descriptor; with
    // neither, no navigator is offered.
    val address =
      parameters.data[NavigationParameters.fileAddress] ?: parameters.data[NavigationParameters.fileDescriptor]?.getFileOrDirectory()
      ?: return null
    return object : Navigator<TabEntity> {
      override val tabKey: FileAddress = address
      /**
       * The body is empty, so navigating within an existing tab does nothing here.
       */
      override suspend fun navigate(layout: TabEntity) {
      }

      override suspend fun openAndNavigate(): NavigationResult {
        val fsEntry = address.reifyFsEntry(watchContent = false)
        // Any entry that is not a directory yields None.
        if (fsEntry !is FSDirectory) return NavigationResult.None

        // With doNotOpen set, a directory counts as success without being revealed.
        if (parameters.data[NavigationParameters.doNotOpen] == true) return NavigationResult.Success

        val lastFocusedWindow = lastFocusedWindow()
        revealInFilesTree(address, lastFocusedWindow)
        return NavigationResult.Success
      }
    }
  }

  override fun getNavigationParameters(layout: TabEntity): NavigationParameters? = null

  override fun areSamePlaces(first: NavigationParameters, second: NavigationParameters): Boolean = false

  override fun areNeighbourPlaces(first: NavigationParameters, second: NavigationParameters): Boolean = false
  /**
   * Returns 20, below the interface default of 100.
   */
  override fun priority(parameters: NavigationParameters): Int = 20
}
