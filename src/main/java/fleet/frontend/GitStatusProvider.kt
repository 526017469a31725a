/*
 * Answers a file address's Git status, or null if unknown.
 */
package fleet.frontend

import fleet.api.FileAddress

interface GitStatusProvider {
  fun gitStatus(fileAddress: FileAddress): GitStatus?
}
