/*
 * Typed accessors for an action context. Each extension property reads one of the front end's data
 * keys. The window manager, kernel and window accessors assert with !! that the context holds a
 * value; the others return null when the key is absent.
 */
package fleet.frontend.actions

import fleet.api.FileAddress
import fleet.common.document.EditorEntity
import fleet.frontend.layout.TabGroupEntity
import fleet.frontend.layout.WindowEntity
import fleet.kernel.Kernel
import fleet.reporting.fus.api.FusApi

import noria.model.ActionContext
import noria.model.CommonDataKeys
import noria.model.IEditorViewport
import noria.model.LastAppearedDataKey
import noria.model.Trigger
import noria.model.UniqueDataKey
import noria.windowManagement.api.WindowManager

val ActionContext.windowManager
  get(): WindowManager {
    // Throws NullPointerException when the context was built without a window manager, so use it
    // only where a window manager is always supplied.
    return get(CommonDataKeys.windowManagerActionDataKey)!!
  }

val ActionContext.lastEditorEntity
  get(): EditorEntity? {
    return get(FleetDataKeys.lastEditorEntity)
  }

val ActionContext.editorEntity
  get(): EditorEntity? {
    return get(FleetDataKeys.editorEntity)
  }

val ActionContext.editorViewport
  get(): IEditorViewport? {
    return get(CommonDataKeys.editorViewport)
  }

val ActionContext.tabGroup: TabGroupEntity?
  get() = get(FleetDataKeys.tabGroupEntity)

/**
 * Like windowEntity, this fails with NullPointerException instead of returning null when the key
 * is missing.
 */
val ActionContext.kernel: Kernel
  get() = get(FleetDataKeys.kernel)!!

val ActionContext.windowEntity: WindowEntity
  get() = get(FleetDataKeys.window)!!

/**
 * The keys the front end puts into an action context: unique ones hold one value for the whole
 * context, the others take the value of the innermost focused component that gives one.
 */
object FleetDataKeys {
  val kernel = UniqueDataKey<Kernel>("fleet/kernel")
  val window = UniqueDataKey<WindowEntity>("fleet/window")
  val tabGroupEntity = LastAppearedDataKey<TabGroupEntity>("fleet/tab-group")
  val editorEntity = LastAppearedDataKey<EditorEntity>("fleet/editor")
  /**
   * A key separate from editorEntity, so both may hold different editors in one context.
   */
  val lastEditorEntity = LastAppearedDataKey<EditorEntity>("fleet/last-editor")
  /**
   * A list-valued key, so an action can receive several file addresses at once.
   */
  val files = LastAppearedDataKey<List<FileAddress>>("fleet/files")
  val fusApi = UniqueDataKey<FusApi>("fleet/fus-api")
  val trigger = UniqueDataKey<Trigger>("fleet/trigger")
  val completionTracker = UniqueDataKey<ActionCompletionTracker>("fleet/action-completion-tracker")
}
