/*
 * Turns an open-workspace request into paths and opens them. When the launch-terminal setting is
 * on, it then creates a terminal initializer entity rooted at the first opened root. The setting
 * is read before any files are opened.
 */
package fleet.frontend.application

import fleet.api.ProtocolPath
import fleet.common.FsService
import fleet.common.fileAddress
import fleet.common.fs.waitForServiceToBeTransacted
import fleet.common.settings.querySettingsKey
import fleet.dock.connectors.OpenLocalWorkspace
import fleet.frontend.application
import fleet.frontend.FleetFrontendSettingsKeys
import fleet.frontend.fsd.openFilesInLocalWorkspace
import fleet.kernel.change

import java.nio.file.Files
import java.nio.file.Path

// Resolves relative paths against pwd and keeps those that exist or whose parent exists
fun OpenLocalWorkspace.resolvedPaths(): List<Path> =
  paths
    .map { path ->
      val path_ = Path.of(path)
      // Example: pwd "/work" and "src" give "/work/src", while "/tmp/x" is kept as is. A null pwd
      // leaves relative paths relative to the process directory.
      if (pwd != null && !path_.isAbsolute) {
        Path.of(pwd, path)
      }
      else path_
    }
    .filter { path ->
      Files.exists(path) || path.parent?.let { Files.exists(it) } ?: false
    }


/**
 * Keeps only directories, so a path that survives only because its parent exists is dropped here.
 */
fun OpenLocalWorkspace.directories(): List<Path> {
  return resolvedPaths().filter { file ->
    Files.isDirectory(file)
  }
}

suspend fun openLocalWorkspace(openRequest: OpenLocalWorkspace) {
  val launchTerminalOnOpen = querySettingsKey(FleetFrontendSettingsKeys.launchTerminalOnOpen)
  val roots = openFilesInLocalWorkspace(openRequest)
  if (!launchTerminalOnOpen) {
    return
  }
  // An empty root list returns with no terminal. toRealPath resolves links and throws if the root
  // has vanished since it was opened.
  val workingDirectoryPath = roots.map { ProtocolPath.fromNioPath(it.toRealPath()) }.firstOrNull() ?: return
  val fsService = waitForServiceToBeTransacted(application.hostId, FsService::class)
  change {
    new(TerminalInitializer::class) {
      this.workingDirectory = fileAddress(fsService, workingDirectoryPath)
      // A null tab group leaves the terminal's placement open.
      this.tabGroupEntity = null
    }
  }
}
