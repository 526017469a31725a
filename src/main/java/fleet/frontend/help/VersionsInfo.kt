/*
 * Builds a two-line help text with the Fleet version and an OS description. From sources, the
 * version is the git commit read from repository files; otherwise it is the build version.
 */
package fleet.frontend.help

import fleet.preferences.FleetPaths
import fleet.preferences.fleetVersion
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible

class VersionsInfo {
  suspend fun getVersionsInfo(): String = """
      Fleet version: ${fleetVersionOrRevision("git #", "build ")}
      OS: ${osVersion()}
      """.trimIndent()

  /**
   * Prefixes are concatenated with the plus operator, so a null prefix shows up as the text
   * "null".
   */
  internal suspend fun fleetVersionOrRevision(gitPrefix: String?, buildPrefix: String?): String {
    return if (FleetPaths.isRunningFromSources) {
      gitPrefix + gitRevision()
    }
    else {
      buildPrefix + fleetVersion()
    }
  }

  // Resolves the ref named in .git/HEAD to its commit hash
  private suspend fun gitRevision(): String {
    val ijRoot = FleetPaths.intellijRepositoryRoot
    // The file reads run on the IO dispatcher, and any failure falls back to "Unknown revision".
    return runInterruptible(Dispatchers.IO) {
      runCatching {
        // For example, "ref: refs/heads/main" splits into "refs/heads/main", which names the file
        // holding the hash.
        val head = File(ijRoot, ".git/HEAD").readText().split(": ").last().trim()
        File(ijRoot, ".git/$head").readText().trim()
      }
    }.getOrNull() ?: "Unknown revision"
  }

  private fun osVersion(): String {
    val name = System.getProperty("os.name")
    val version = System.getProperty("os.version").lowercase(Locale.ENGLISH)
    val arch = System.getProperty("os.arch")
    return "$name ($version, $arch)"
  }
}
