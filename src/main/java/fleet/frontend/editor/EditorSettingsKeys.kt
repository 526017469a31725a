/*
 * Defines the editor's settings keys and makes them known to the settings system. Each key is
 * built by one private factory that prefixes its name with "editor.", limits it to the local
 * settings location, picks a schema and appends it to a shared list. The extension function walks
 * that list, plus the rendering keys held elsewhere, and registers each key under SettingsEP by
 * its key string. A separate helper lists font family names from Skia's default font manager.
 */
package fleet.frontend.editor

import fleet.common.settings.SettingsGroup
import fleet.common.settings.SettingsGroups
import fleet.common.settings.SettingsKey
import fleet.common.settings.SettingsLocation
import fleet.schema.common.Schema
import fleet.schema.common.ValueRangeSchema
import fleet.schema.common.schemaForType
import kotlin.reflect.typeOf
import fleet.common.settings.SettingsEP
import fleet.kernel.ChangeScope
import fleet.kernel.register
import fleet.preferences.isFleetTestMode
import org.jetbrains.skia.FontMgr

object EditorSettingsKeys {
  /**
   * Must stay above every key property: object properties initialize top to bottom, so if this
   * list came later, each editorKey call would append to a list that does not exist yet.
   */
  private val allKeys: MutableList<SettingsKey<*>> = mutableListOf()


  val softWrapEnabled = editorKey(name = "softWrapEnabled",
                                  value = false,
                                  presentableName = "Enable soft wraps",
                                  group = SettingsGroups.editorAppearance)

  val showCodeVision = editorKey(name = "showCodeVision",
                                 value = true,
                                 presentableName = "Enable code interlines",
                                 group = SettingsGroups.editorCode)

  /**
   * With no group or presentable name, the key falls back to HIDE_FROM_UI and a null display name.
   */
  val markupWithoutSmartMode = editorKey(
    name = "markupWithoutSmartMode",
    value = true,
  )

  val renderRunInGutter = editorKey(name = "renderRunInGutter",
                                    value = true,
                                    group = SettingsGroups.runAndDebug,
                                    presentableName = "Show run icons in the gutter")

  val semanticHighlight = editorKey(name = "semanticHighlighting",
                                    value = true,
                                    presentableName = "Enable semantic highlighting",
                                    group = SettingsGroups.editorCode)

  val showDeclarationUsages = editorKey(name = "showDeclarationUsages",
                                        value = true,
                                        presentableName = "Show declaration usages")

  val pulseEditorCaretWhenBusy = editorKey(name = "pulseEditorCaretWhenBusy",
                                           value = true,
                                           presentableName = "Pulse caret when editor is busy")

  val previewTab = editorKey(name = "previewTab",
                             value = true,
                             group = SettingsGroups.editorAppearance,
                             presentableName = "Enable preview tab")

  val selectIdentifierOnWordSelection = editorKey(name = "selectIdentifierOnWordSelection",
                                                  value = true,
                                                  presentableName = "Select identifier on word selection")

  val showTabs = editorKey(name = "showTabs",
                           value = true,
                           presentableName = "Show editor tabs",
                           group = SettingsGroups.editorAppearance)

  /**
   * The schema here comes from schemaForType on Int with the default 10, since no explicit schema
   * is passed.
   */
  val tabLimit = editorKey(name = "tabLimit",
                           value = 10,
                           presentableName = "Tab limit",
                           group = SettingsGroups.editorAppearance)
  val showTooltipOnHover = editorKey(name = "showTooltipOnHover",
                                     value = true,
                                     presentableName = "Show tooltip on hover",
                                     group = SettingsGroups.editorCode)

  val honorCamelHumps = editorKey(name = "honorCamelHumps",
                                  value = false,
                                  presentableName = "Use \"CamelHumps\" words",
                                  group = SettingsGroups.editorCode)
  val tabSize = editorKey(name = "tabSize",
                          value = 4,
                          presentableName = "Tab size",
                          group = SettingsGroups.editorCode,
                          schema = ValueRangeSchema(Int::class, { 1..100 }))
  val indentStyle = editorKey(name = "indentStyle",
                              value = EditorIndentStyle.Spaces,
                              presentableName = "Indent using",
                              group = SettingsGroups.editorCode)

  /**
   * Returns the same list the factory appends to, typed as read-only; its contents are complete
   * once the object has finished initializing.
   */
  val editorSettingsKeys: List<SettingsKey<*>>
    get() = allKeys

  /**
   * Reified so typeOf<T>() records the full declared type, for example EditorIndentStyle for
   * indentStyle and Int for tabLimit.
   */
  private inline fun <reified T : Any> editorKey(
    name: String,
    value: T,
    presentableName: String? = null,
    group: SettingsGroup = SettingsGroups.HIDE_FROM_UI,
    schema: Schema? = null,
  ): SettingsKey<T> {
    val key = SettingsKey(
      "editor.$name",
      value,
      typeOf<T>(),
      true,
      presentableName,
      group,
      locations = setOf(SettingsLocation.LOCAL),
      schema = when {
        // A caller-supplied schema wins; otherwise one is derived from the type and the default
        // value.
        schema != null -> schema
        else -> schemaForType(typeOf<T>(), value)
      }
    )
    // Appending here is what makes a key reach registration; a key built without this factory
    // would not be registered.
    allKeys += key
    return key
  }
}

fun ChangeScope.editorSettingsKeysExt() {
  register {
    EditorSettingsKeys.editorSettingsKeys.forEach { settingsKey ->
      register(SettingsEP, settingsKey.key) { settingsKey }
    }
    EditorRenderingSettingsKeys.editorRenderingSettingsKeys.forEach { settingsKey ->
      register(SettingsEP, settingsKey.key) { settingsKey }
    }
  }
}

fun getFontNames(): Set<String> {
  // In test mode this returns early without touching the native font manager.
  if (isFleetTestMode()) return emptySet()
  // LinkedHashSet keeps the font manager's index order and drops repeated family names.
  val fonts: MutableSet<String> = LinkedHashSet()
  repeat(FontMgr.default.familiesCount) { i -> fonts.add(FontMgr.default.getFamilyName(i)) }
  return fonts
}
