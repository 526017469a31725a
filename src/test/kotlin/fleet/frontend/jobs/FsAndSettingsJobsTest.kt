/*
 * Starts the program through a Console, either on a folder or with a settings file in a temporary
 * user home. It checks the workspace root and file entries mirrored from disk and the settings and
 * feature flags read from that file, including a re-read after the file changes. Both checks poll
 * with waitUntil because roots, entries and settings arrive after the start.
 */
package fleet.frontend.jobs

import com.jetbrains.rhizomedb.byEntityType
import fleet.api.FileAddress
import fleet.api.ProtocolPath
import fleet.api.child
import fleet.common.fs.SharedWorkspaceRootEntity
import fleet.frontend.FeatureFlags
import fleet.frontend.application
import fleet.frontend.editor.EditorSettingsKeys
import fleet.frontend.fsd.FSDirectory
import fleet.frontend.fsd.FSFile
import fleet.frontend.fsd.entryByFileAddress
import fleet.common.settings.querySettingsKey
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.writeText
import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/** The file system mirror and the settings read from the local settings file. */
class FsAndSettingsJobsTest {
  @TempDir
  lateinit var dir: Path


  @Test
  fun `a folder opened from the command line becomes a workspace root with its entries`() {
    val root = dir.resolve("project").createDirectories()
    root.resolve("a.txt").writeText("a\n")
    root.resolve("src").createDirectories().resolve("b.txt").writeText("b\n")
    Console(root).use { c ->
      val address = FileAddress(application.hostId, ProtocolPath.of(root.toRealPath().toString()))
      c.waitUntil("root") { byEntityType(SharedWorkspaceRootEntity::class).any { it.dirAddress == address } }
      // Entries for the file and the subfolder appear some time after the root, so both are
      // polled.
      c.waitUntil("entries") { entryByFileAddress(address.child("a.txt")) is FSFile && entryByFileAddress(address.child("src")) is FSDirectory }
      assertTrue(entryByFileAddress(address) is FSDirectory)
    }
  }

  @Test
  fun `the local settings file is read at start and after an edit, a wrong-typed value falls back, and it opens from the console`() {
    val settings = dir.resolve(".fleet").createDirectories().resolve("settings.json")
    settings.writeText("""{"editor.tabSize": 2, "ff.showShortcutPreview": true}""")
    Console.withUserHome(dir) {
      Console(dir.resolve("a.txt").apply { writeText("a\n") }).use { c ->
        c.waitUntil("tabSize from the file") { querySettingsKey(EditorSettingsKeys.tabSize) == 2 }
        assertTrue(FeatureFlags.showShortcutPreview)
        assertFalse(FeatureFlags.logoOnMac)
        // "two" has the wrong type for tabSize, which then falls back to 4. Dropping the ff key
        // turns the flag off. previewTab changing to false marks that the file was read again.
        settings.writeText("""{"editor.tabSize": "two", "editor.previewTab": false}""")
        c.waitUntil("re-read after the edit") { !querySettingsKey(EditorSettingsKeys.previewTab) }
        assertEquals(4, querySettingsKey(EditorSettingsKeys.tabSize))
        assertFalse(FeatureFlags.showShortcutPreview)
        // The settings file opens in a new tab, which the asterisk in the tab line shows as
        // active.
        assertContains(c.send(":editSettingsFile"), "Tabs: a.txt | *settings.json\n")
        assertContains(c.send(":gotoDocumentStart"), "Tabs: a.txt | *settings.json\n|{\"editor.tabSize\": \"two\"")
      }
    }
  }
}
