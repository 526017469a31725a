// Stand-in for fleet.preferences: product version, build date, test mode and the directories the product uses (from system properties).
package fleet.preferences

import java.io.File

fun fleetVersion(): String = System.getProperty("fleet.version", "1.0-SNAPSHOT")

val fleetBuildDate: String get() = System.getProperty("fleet.build.date", "Unknown")

fun isFleetTestMode(): Boolean = System.getProperty("fleet.test.mode").toBoolean()

object FleetPaths {
  /** True when started from a source checkout (system property `fleet.from.sources`). */
  val isRunningFromSources: Boolean get() = System.getProperty("fleet.from.sources").toBoolean()
  @JvmName("isRunningFromSourcesFun") fun isRunningFromSources(): Boolean = isRunningFromSources

  val configDirectoryPath: String
    get() = System.getProperty("fleet.config.path") ?: File(System.getProperty("user.home"), ".fleet").path

  /** The checkout the product was started from. */
  val intellijRepositoryRoot: File get() = File(System.getProperty("fleet.sources.root", System.getProperty("user.dir")))
}
