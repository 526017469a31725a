/*
 * Defines the preview entity tied to a place, and an extension point through which preview
 * factories are contributed. createPreview asks the registered factories for a preview of a place.
 * placeEditorPreview registers a factory that opens the place in an editor tab and records the
 * result as a PlaceEditorPreview.
 */
package fleet.frontend.places

import andel.editor.CaretPosition

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Entity

import fleet.common.places.PlaceEntity
import fleet.common.places.textRange
import fleet.frontend.editor.EditorLayoutEntity
import fleet.frontend.layout.ShowOpts
import fleet.frontend.layout.lastFocusedWindow
import fleet.frontend.navigation.NavigationResult
import fleet.frontend.navigation.navigate
import fleet.kernel.ChangeScope
import fleet.kernel.KeyedExtensionPoint
import fleet.kernel.NoKey
import fleet.kernel.cascadeDelete
import fleet.kernel.change
import fleet.kernel.collect
import fleet.kernel.register

/**
 * Represents a preview of a place.
 */
interface PlacePreviewEntity : Entity {
  @CascadeDeleteBy
  var place: PlaceEntity
}

val PlacePreviewFactoryEP = KeyedExtensionPoint<NoKey, suspend (PlaceEntity) -> PlacePreviewEntity?>("fleet.frontend.navigation/place-preview-factory")

/**
 * Factories are invoked in order, and none after the first non-null preview is called. With no
 * factories, or all returning null, the result is null.
 */
suspend fun createPreview(item: PlaceEntity): PlacePreviewEntity? =
  PlacePreviewFactoryEP.collect().firstNotNullOfOrNull { it(item) }

fun ChangeScope.placeEditorPreview() {
  register {
    register(PlacePreviewFactoryEP) { ::createPlaceEditorPreview }
  }
}

// Ignores existing PlacePreviewEntities and creates an EditorLayoutEntity
suspend fun createPlaceEditorPreview(place: PlaceEntity): PlacePreviewEntity? {
  val fileDescriptor = place.fileDescriptor
  val entity = lastFocusedWindow()
  val opts = ShowOpts(preferPreviewTab = false, window = entity)
  val response = navigate(fileDescriptor, opts, caretPositions = listOf(
    CaretPosition(place.textRange.start, place.textRange.start, place.textRange.end)
  ))
  // Any navigation result other than a tab holding an EditorLayoutEntity yields null, and nothing
  // is written.
  val editorLayout = (response as? NavigationResult.Tab)?.tabEntity as? EditorLayoutEntity ?: return null
  return change {
    cascadeDelete(editorLayout, editorLayout.editor)
    new(PlaceEditorPreview::class) {
      this.place = place
      this.editorLayout = editorLayout
    }
  }
}
