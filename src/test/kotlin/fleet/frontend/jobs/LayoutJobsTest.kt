/*
 * Exercises window layout through a Console and through direct calls inside kernel changes. It
 * covers closing tabs and opening splits, placing tools, modal questions answered on the console,
 * preview tabs, window geometry updates and migration of a version 18 saved layout. In a printed
 * tab line an asterisk marks the active tab. Several tests send a caret action only to get a fresh
 * printed state to match.
 */
package fleet.frontend.jobs

import fleet.api.FileAddress
import fleet.api.child
import fleet.api.parent
import com.jetbrains.rhizomedb.exists
import fleet.common.document.documentFileEntity
import fleet.frontend.editor.EditorLayoutEntity
import fleet.frontend.layout.PreviewTabEntity
import fleet.frontend.layout.ShowOpts
import fleet.frontend.layout.ToolEntity
import fleet.frontend.layout.ToolPosition
import fleet.frontend.layout.closeSplit
import fleet.frontend.layout.closeTab
import fleet.frontend.layout.isInside
import fleet.frontend.layout.lastFocusedWindow
import fleet.frontend.layout.openNewSplit
import fleet.frontend.layout.openTool
import fleet.frontend.layout.position
import fleet.frontend.layout.recovery.LayoutInfo18
import fleet.frontend.layout.recovery.migration18
import fleet.frontend.layout.showModalDialog
import fleet.frontend.layout.tabs
import fleet.frontend.layout.updatePositionInfo
import fleet.frontend.layout.windowPosition
import fleet.frontend.navigation.navigate
import fleet.frontend.places.PlacesViewEntity
import fleet.kernel.change
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import noria.model.dimensions.Point
import noria.model.dimensions.Size
import noria.ui.core.ModalDialogAction
import noria.ui.core.ModalDialogActionType
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import kotlin.io.path.writeText
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertContains
import kotlin.test.assertTrue

/** Window layout jobs: tabs, splits, tools, dialogs, preview tabs, geometry and the saved layout's migration. */
class LayoutJobsTest {
  @TempDir
  lateinit var dir: Path

  /**
   * By default each file holds its own name and a newline, so the editor text shows which file is
   * open.
   */
  private fun file(name: String, text: String = "$name\n") = dir.resolve(name).apply { writeText(text) }
  private fun group() = lastFocusedWindow().lastFocusedSplit
  /**
   * The file address of the active editor's document; it fails if the active tab is not an editor
   * or its document has no file.
   */
  private fun address(): FileAddress = (group().active as EditorLayoutEntity).editor.document.documentFileEntity!!.fileAddress

  @Test
  fun `a closed tab gives way to the last used one and the emptied group hides, splits open and close`() {
    Console(file("a.txt"), file("b.txt"), file("c.txt")).use { c ->
      assertContains(c.send(":back"), "Tabs: a.txt | *b.txt | c.txt\n")
      val (a, b, cc) = group().tabs
      c.call { change { closeTab(b) } }
      // With b.txt closed, the active tab becomes c.txt, the one used last.
      assertContains(c.send(":gotoDocumentEnd"), "Tabs: a.txt | *c.txt\n")
      c.call { change { closeTab(cc); closeTab(a) } }
      assertTrue(group().tabs.isEmpty())
      // Closing the last tabs leaves the group empty, and the group is then hidden.
      assertFalse(group().visible)
      val window = lastFocusedWindow()
      val split = c.call { change { openNewSplit(window) } }
      assertEquals(2, window.splits.size())
      // With two splits already open, opening another is refused with IllegalArgumentException.
      assertFailsWith<IllegalArgumentException> { c.call { change { openNewSplit(window) } } }
      c.call { change { closeSplit(split) } }
      assertEquals(1, window.splits.size())
      assertFalse(split.exists())
    }
  }

  @Test
  fun `tools open in the panel given, an unregistered tool has no position`() {
    Console(file("a.txt")).use { c ->
      val window = lastFocusedWindow()
      // A places view built with each attribute it needs, then opened in the right panel, which
      // becomes its parent.
      val right = c.call { change { new(PlacesViewEntity::class) { displayName = "Places"; allowGrouping = false; placeCollection = null; gotoToolName = null } } }
      c.call { change { openTool(right, window, ToolPosition.RightPanel) } }
      assertEquals(window.rightPanel, right.parent)
      // Asking for the position of a tool class that is not registered fails with
      // IllegalStateException.
      val e = assertFailsWith<IllegalStateException> { ToolEntity::class.position }
      assertContains(e.message!!, "is not registered")
    }
  }

  @Test
  fun `a modal question is answered Confirm or Cancel on the console`() {
    Console(file("a.txt")).use { c ->
      fun ask(answer: String): ModalDialogActionType {
        val from = c.printed.length
        // Started with async because showModalDialog suspends until an answer line arrives.
        val result = c.kernel.coroutineScope.async {
          showModalDialog("Replace?", "The file exists", lastFocusedWindow(), arrayOf(ModalDialogAction.Confirm("Replace"), ModalDialogAction.Cancel()))
        }
        // The question is printed with numbered options, and the tests answer once by number and
        // once by label.
        c.waitUntil("the question") { c.printed.substring(from).contains("The file exists\n  1) Replace\n  2) Cancel") }
        c.send(answer)
        return c.call { withTimeout(10_000) { result.await() } }.type
      }
      assertEquals(ModalDialogActionType.Confirm, ask("1"))
      assertEquals(ModalDialogActionType.Cancel, ask("Cancel"))
      // an answer typed after the dialog is gone is typed into the editor again
      assertEquals("x|a.txt\n", c.send("x").let { c.text })
    }
  }

  @Test
  fun `a preview tab is replaced by the next preview and pinned by an edit`() {
    Console(file("a.txt"), ).use { c ->
      file("b.txt"); file("c.txt")
      val dirAddress = address().parent()!!
      fun preview(name: String) = c.call {
        // Navigates in the kernel's context into the current group, asking for a preview tab.
        navigate(dirAddress.child(name), null, ShowOpts(window = lastFocusedWindow(), preferPreviewTab = true, tabGroup = group()))
      }
      preview("b.txt")
      assertContains(c.send(":gotoDocumentEnd"), "Tabs: a.txt | *b.txt\n")
      assertTrue(group().active is PreviewTabEntity)
      preview("c.txt")
      // The second preview replaces the first in the same tab, so there are still two tabs, with
      // c.txt active.
      assertContains(c.send(":gotoDocumentStart"), "Tabs: a.txt | *c.txt\n|c.txt\n")
      c.send("edit ")
      assertEquals("edit |c.txt\n", c.text)
      // The edit pins the tab, so the next preview opens as a third tab.
      assertFalse(group().active is PreviewTabEntity)
      preview("b.txt")
      assertContains(c.send(":gotoDocumentEnd"), "Tabs: a.txt | c.txt | *b.txt\n")
    }
  }

  @Test
  fun `window geometry updates only the given fields`() {
    Console(file("a.txt")).use { c ->
      val window = lastFocusedWindow()
      val size = window.windowPosition.size
      // Only the position and screen are given, so the size must stay as it was.
      c.call { change { updatePositionInfo(window, newPosition = Point(10.0, 20.0), newScreenId = "screen-0") } }
      assertEquals(size, window.windowPosition.size)
      assertTrue(window.windowPosition.isInside(Point(15.0, 25.0)))
      // With the window's top left at 10, 20, the point 15, 25 lies inside and 5, 25 lies to its
      // left.
      assertFalse(window.windowPosition.isInside(Point(5.0, 25.0)))
      c.call { change { updatePositionInfo(window, newSize = Size(100.0, 50.0), newMaximized = true) } }
      assertEquals(Point(10.0, 20.0), window.windowPosition.position)
      assertTrue(window.windowPosition.maximized)
      // With a width of 100 from x 10 the window spans 10 to 110, so x 115 is outside.
      assertFalse(window.windowPosition.isInside(Point(115.0, 25.0)))
    }
  }

  @Test
  fun `the version 18 layout keeps editor tabs with their carets and refuses a missing field`() {
    Console(file("a.txt")).use { _ ->
      val address = Json.encodeToJsonElement(address())
      fun info(type: String, json: String) = LayoutInfo18(type, Json.parseToJsonElement(json))
      val editor = """{"entityType":"fleet.frontend.editor.EditorLayoutEntity","jsonElement":{"fileAddress":$address,"caretOffsets":[3]}}"""
      val other = """{"entityType":"fleet.frontend.places.PlacesViewEntity","jsonElement":{}}"""
      // A group holding an editor tab and a places view; the migration keeps only the editor tab,
      // with its caret at offset 3.
      val group = """{"entityType":"fleet.frontend.layout.MainTabGroupEntity","jsonElement":{"visible":true,"children":[$editor,$other],"active":0}}"""
      val window = migration18(info("fleet.frontend.layout.WindowEntity", """{"rect":{"left":0,"top":0,"right":10,"bottom":10},"scale":1.0,"tabGroups":[$group]}"""))
      val children = window.tabGroups.single().children
      assertEquals(1, children.size)
      assertEquals(address(), children.single().fileAddress)
      assertEquals(listOf(3L), children.single().caretPositions!!.map { it.offset })
      // The same window without its scale field is refused with SerializationException.
      assertFailsWith<SerializationException> {
        migration18(info("fleet.frontend.layout.WindowEntity", """{"rect":{"left":0,"top":0,"right":10,"bottom":10},"tabGroups":[$group]}"""))
      }
    }
  }
}
