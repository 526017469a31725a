/*
 * Converts a window layout saved in format version 18 into the current WindowEntityData. The
 * window JSON is decoded into its version-18 shape. Each tab group's JSON is then decoded in turn,
 * and each child is rebuilt as editor navigation parameters.
 */
package fleet.frontend.layout.recovery

import andel.editor.CaretPosition
import fleet.api.FileDescriptor
import fleet.frontend.navigation.NavigationParameters
import kotlinx.serialization.json.Json

internal fun migration18(info: LayoutInfo18): WindowEntityData {
  val window18 = Json.decodeFromJsonElement(WindowEntityData18.serializer(), info.jsonElement)
  return WindowEntityData(
    rect = window18.rect,
    screenId = window18.screenId,
    scale = window18.scale,
    verticalSplit = window18.verticalSplit,
    tabGroups = window18.tabGroups.map { tabGroupInfo ->
      val tabGroup18 = Json.decodeFromJsonElement(TabGroupEntityData18.serializer(), tabGroupInfo.jsonElement)
      // Only children whose entity type is the editor layout entity are kept. mapNotNull drops
      // every other type, so a group holding no editors ends up with an empty children list.
      TabGroupEntityData(
        visible = tabGroup18.visible,
        length = tabGroup18.length,
        active = tabGroup18.active,
        children = tabGroup18.children.mapNotNull { childInfo ->
          when (childInfo.entityType) {
            "fleet.frontend.editor.EditorLayoutEntity" -> {
              val editor18 = Json.decodeFromJsonElement(EditorLayoutEntityData18.serializer(), childInfo.jsonElement)
              // The file address is stored twice: once wrapped as a FileDescriptor.Address and
              // once as the raw address.
              NavigationParameters {
                // fall back to plain caret offsets when no caret positions were stored, else to no carets
                set(
                  NavigationParameters.caretPositions,
                  editor18.caretPositions ?: editor18.caretOffsets?.map { CaretPosition(it) } ?: emptyList()
                )
                set(NavigationParameters.fileDescriptor, FileDescriptor.Address(editor18.fileAddress))
                set(NavigationParameters.fileAddress, editor18.fileAddress)
              }
            }

            else -> null
          }
        }
      )
    },
    maximized = window18.maximized
  )
}
