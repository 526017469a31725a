package fleet.frontend.actions

import fleet.common.document.EditorEntity
import fleet.frontend.layout.TabGroupEntity
import fleet.frontend.layout.WindowEntity
import fleet.kernel.Kernel

import noria.model.ActionContext
import noria.model.CommonDataKeys
import noria.model.IEditorViewport
import noria.windowManagement.api.WindowManager

/**
 * Throws NullPointerException when the context has no window manager, unlike the nullable editor
 * accessors.
 */
val ActionContext.windowManager
  get(): WindowManager {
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
 * Like windowManager, this and windowEntity throw when their key is absent from the context.
 */
val ActionContext.kernel: Kernel
  get() = get(FleetDataKeys.kernel)!!

val ActionContext.windowEntity: WindowEntity
  get() = get(FleetDataKeys.window)!!
