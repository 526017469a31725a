/*
 * Declares the editor's rendering and appearance settings as typed settings keys and gathers them
 * into one list. Every key is built by a single helper that puts "editor." in front of the name,
 * turns on server sync, uses a schema taken from the value's type unless one is passed, and
 * appends the key to a private list. Object properties initialize in source order, so the list
 * fills as each key is declared. The public getter exposes the keys in that order.
 */
package fleet.frontend.editor

import fleet.common.settings.SettingsGroup
import fleet.common.settings.SettingsGroups
import fleet.common.settings.SettingsKey
import fleet.common.settings.SettingsLocation
import fleet.schema.common.ExactValueSchema
import fleet.schema.common.Schema
import fleet.schema.common.ValueRangeSchema
import fleet.schema.common.schemaForType
import noria.model.components.editor.RenderWhitespace
import noria.ui.components.editor.CaretRenderers
import kotlin.reflect.typeOf

object EditorRenderingSettingsKeys {

  /**
   * This must stay above every key, since each key's initializer appends to it; declared later, it
   * would still be null when the first key is added.
   */
  private val allKeys = mutableListOf<SettingsKey<*>>()

  /**
   * The default group hides a key from the UI, and the default location stores it locally; callers
   * override either one by name.
   */
  private inline fun <reified T> editorRenderingKey(
    name: String,
    value: T,
    presentableName: String? = null,
    group: SettingsGroup = SettingsGroups.HIDE_FROM_UI,
    locations: Set<SettingsLocation> = setOf(SettingsLocation.LOCAL),
    schema: Schema? = null
  ) = SettingsKey("editor.$name", value, typeOf<T>(), syncIsEnabledWithServer = true, presentableName, group, locations = locations, schema = schema ?: typeOf<T>().schemaForType(value)).also {
    // Collects each key at construction time, so any key built through this helper appears in
    // editorRenderingSettingsKeys without further registration.
    allKeys.add(it)
  }

  val showLineNumbers: SettingsKey<Boolean> =
    editorRenderingKey("showLineNumbers", true, "Show line numbers", SettingsGroups.editorAppearance
    )

  /**
   * The stored name is "editor.showFileDetails", not the property name, so persisted values are
   * looked up under that string.
   */
  val showStatusBar: SettingsKey<Boolean> =
    editorRenderingKey("showFileDetails", true, "Show file details in status bar", SettingsGroups.editorAppearance
    )

  val showFileStatus: SettingsKey<Boolean> =
    editorRenderingKey("showFileStatus", true,
      "Show inspections status in the top right corner", SettingsGroups.editorAppearance
    )

  val showAutoImportWidget: SettingsKey<Boolean> =
    editorRenderingKey("showAutoImportWidget", true,
      "Show project auto-import widget in the top right corner", SettingsGroups.editorAppearance
    )

  val distractionFreeMode: SettingsKey<Boolean> =
    editorRenderingKey("distractionFreeMode", false, "Enable distraction free mode", SettingsGroups.editorAppearance)

  val showNavBar: SettingsKey<Boolean> =
    editorRenderingKey("showNavBar", true, "Show navigation breadcrumbs", SettingsGroups.editorAppearance)

  /**
   * Kept as a string limited to the four listed values; with no group it stays hidden from the UI
   * at its default of "Fixed".
   */
  val overscrollKind: SettingsKey<String> = editorRenderingKey<String>("overscrollKind", "Fixed", schema = ExactValueSchema { setOf("Fixed", "Half", "Full", "None") })

  val showFileTemplatesSuggestion: SettingsKey<Boolean> =
    editorRenderingKey("showFileTemplatesSuggestion", true,
      "Suggest file templates for new files",
      SettingsGroups.editorCode
    )

  /**
   * Has no presentable name and stays hidden from the UI.
   */
  val showChooseLanguageSuggestion: SettingsKey<Boolean> =
    editorRenderingKey("showChooseLanguageSuggestion", true,
      group = SettingsGroups.HIDE_FROM_UI
    )

  val showFloatingDebugPanel: SettingsKey<Boolean> =
    editorRenderingKey("showFloatingDebugPanel", false, "Show floating debug toolbar", SettingsGroups.runAndDebug

    )

  val showScrollbarMarks: SettingsKey<Boolean> =
    editorRenderingKey("showScrollbarMarks", true, "Show marks on scrollbar", SettingsGroups.editorAppearance
    )

  val alwaysShowVerticalScrollbar: SettingsKey<Boolean> =
    editorRenderingKey("alwaysShowVerticalScrollbar", true,
      "Always show vertical scrollbar", SettingsGroups.editorAppearance
    )
  val alwaysShowHorizontalScrollbar: SettingsKey<Boolean> =
    editorRenderingKey("alwaysShowHorizontalScrollbar", false,
      "Always show horizontal scrollbar", SettingsGroups.editorAppearance
    )

  val showBreakpoints: SettingsKey<Boolean> =
    editorRenderingKey("showBreakpoints", true,

      group = SettingsGroups.HIDE_FROM_UI,
      locations = setOf(SettingsLocation.LOCAL),
    )

  val showLineStatus: SettingsKey<Boolean> =
    editorRenderingKey("showLineStatus", true, "Show changes in the gutter", SettingsGroups.git
    )

  val renderWhitespace: SettingsKey<RenderWhitespace> =
    editorRenderingKey("renderWhitespace", RenderWhitespace.None,
      "Show whitespaces",
      SettingsGroups.editorAppearance
    )

  val caretShape: SettingsKey<CaretRenderers> =
    editorRenderingKey("caretShape", CaretRenderers.Vertical, "Caret shape", SettingsGroups.editorAppearance)


  /**
   * Stored only locally, with a default of 300 ms.
   */
  val hoverTooltipDelayMs: SettingsKey<Int> =
    editorRenderingKey("hoverTooltipDelayMs", 300, "Tooltip delay (ms)", SettingsGroups.editorCode, locations = setOf(SettingsLocation.LOCAL))


  /**
   * Limited to 0.1 through 10, with a default of 1.7.
   */
  val lineSpacing = editorRenderingKey("lineSpacing", 1.7f, "Line height", SettingsGroups.editorFont, schema = ValueRangeSchema{ 0.1f.rangeTo(10f) })
  /**
   * The allowed values come from getFontNames() rather than a fixed set.
   */
  val fontFamily = editorRenderingKey("fontFamily", "JetBrains Mono", "Font", SettingsGroups.editorFont,
                                      schema = ExactValueSchema { getFontNames().let {
                                        // Appends the default when it is missing, so "JetBrains
                                        // Mono" always passes its own schema.
                                        if (it.contains("JetBrains Mono")) it else it + "JetBrains Mono" } })
  /**
   * Limited to 5 through 100, with a default of 13.
   */
  val fontSize = editorRenderingKey("fontSize", 13f, "Font size", SettingsGroups.editorFont, schema = ValueRangeSchema{ 5f.rangeTo(100f) })

  val ligatures = editorRenderingKey("ligatures", true, "Enable ligatures", SettingsGroups.editorFont)

  val showVisualGuides = editorRenderingKey("showVisualGuides", true, "Show visual guides", SettingsGroups.editorAppearance)
  /**
   * Defaults to an empty list, and is the only key here stored both locally and per project.
   */
  val guides = editorRenderingKey("guides", emptyList<Int>(), "Visual guides", SettingsGroups.editorAppearance,
                                   locations = setOf(SettingsLocation.LOCAL, SettingsLocation.PROJECT))

  /**
   * Returns the live backing list typed as a read-only List, in declaration order.
   */
  val editorRenderingSettingsKeys: List<SettingsKey<*>> get() = allKeys
}
