/*
 * Describes a layout entity that acts as a file editor tab, holding pending navigation parameters,
 * a priority flag and a job.
 */
package fleet.frontend.navigation

import fleet.api.FileAddress
import fleet.frontend.layout.FileEditorTabEntity
import fleet.frontend.layout.LayoutEntity
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers
import kotlinx.coroutines.CompletableJob

interface NavigationThunkLayoutEntity : LayoutEntity, FileEditorTabEntity {
  var params: NavigationParameters

  /**
   * Derived from params, so reassigning params changes the reported file address.
   */
  override val fileAddress: FileAddress?
    get() = params.fileAddress

  var priority: Boolean

  var completable: CompletableJob

  companion object {
    val logger: KLogger = KLoggers.logger<NavigationThunkLayoutEntity>()
  }
}
