package fleet.frontend.editor.actions

import fleet.frontend.actions.Action
import fleet.frontend.actions.FleetDataKeys
import fleet.frontend.actions.intentAction
import fleet.frontend.actions.readEditorAction
import fleet.frontend.actions.writableDocumentAction
import fleet.frontend.actions.writeEditorAction
import fleet.util.Platform
import noria.model.ActionPresentation
import noria.model.CommonDataKeys
import noria.model.CommonTriggers

/**
 * Supplies the editor's action list as a plain function value, so it can be passed wherever a ()
 * -> List<Action> is expected. Each call to invoke builds a new list, but typingAction,
 * showShortcutPreview and the filters and bodies it refers to are shared values reused by every
 * list.
 */
private object EditorActionsList : () -> List<Action> {
  /**
   * The list contains the whole editor action set. Most entries pair a title with one
   * CommonTriggers value and extra aliases, such as the Cursor spellings of each Caret action.
   * Keep the two spellings in step when a title changes.
   */
  override fun invoke(): List<Action> {
    return listOf(
      typingAction,
      writableDocumentAction(
        title = "Toggle Case",
        action = writeEditorAction(body = toggleCase),
        trigger = CommonTriggers.toggleCase
      ),
      writableDocumentAction(
        title = "Move Line Up",
        action = writeEditorAction(body = moveLineUp),
        trigger = CommonTriggers.moveLineUp
      ),
      writableDocumentAction(
        title = "Move Line Down",
        action = writeEditorAction(body = moveLineDown),
        trigger = CommonTriggers.moveLineDown
      ),
      writableDocumentAction(
        title = "Delete Forward",
        action = writeEditorAction(true, deleteForward),
        trigger = CommonTriggers.deleteForward,
        aliases = if (Platform.isMac) listOf() else listOf("Delete")
      ),
      writableDocumentAction(
        title = "Delete Backward",
        action = writeEditorAction(true, deleteBackward),
        trigger = CommonTriggers.deleteBackward,
        aliases = listOf("Backspace")
      ),
      writableDocumentAction(
        title = "Delete Word Forward",
        action = writeEditorAction(true, deleteWordForward),
        trigger = CommonTriggers.deleteWordForward
      ),
      writableDocumentAction(
        title = "Delete Word Backward",
        action = writeEditorAction(true, deleteWordBackward),
        trigger = CommonTriggers.deleteWordBackward
      ),
      Action(
        title = "Move Carets Left",
        intent = readEditorAction(body = moveCaretsLeft),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.arrowLeft,
        aliases = listOf("Move Cursors Left")
      ),
      Action(
        title = "Move Carets Right",
        intent = readEditorAction(body = moveCaretsRight),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.arrowRight,
        aliases = listOf("Move Cursors Right")
      ),
      Action(
        title = "Move Carets Up",
        intent = readEditorAction(body = moveCaretsUp),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.arrowUp,
        aliases = listOf("Move Cursors Up")
      ),
      Action(
        title = "Add Caret Above",
        intent = readEditorAction(body = addCaretAbove),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.addCaretAbove,
        aliases = listOf("Add Cursor Above", "Add Multi-Caret Above", "Add Multi-Cursor Above")
      ),
      Action(
        title = "Add Caret Below",
        intent = readEditorAction(body = addCaretBelow),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.addCaretBelow,
        aliases = listOf("Add Cursor Below", "Add Multi-Caret Below", "Add Multi-Cursor Below")
      ),
      Action(
        title = "Move Carets Down",
        intent = readEditorAction(body = moveCaretsDown),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.arrowDown,
        aliases = listOf("Move Cursors Down")
      ),
      Action(
        title = "Move Carets Left with Selection",
        intent = readEditorAction(body = moveCaretsLeftWithSelection),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.shiftArrowLeft,
        aliases = listOf("Move Cursors Left with Selection")
      ),
      Action(
        title = "Move Carets Right with Selection",
        intent = readEditorAction(body = moveCaretsRightWithSelection),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.shiftArrowRight,
        aliases = listOf("Move Cursors Right with Selection"),
      ),
      Action(
        title = "Move Carets Up with Selection",
        intent = readEditorAction(body = moveCaretsUpWithSelection),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.shiftArrowUp,
        aliases = listOf("Move Cursors Up with Selection")
      ),
      Action(
        title = "Move Carets Down with Selection",
        intent = readEditorAction(body = moveCaretsDownWithSelection),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.shiftArrowDown,
        aliases = listOf("Move Cursors Down with Selection")
      ),
      writableDocumentAction(
        title = "Delete to Line End",
        action = writeEditorAction(body = deleteToLineEnd),
        trigger = CommonTriggers.deleteToLineEnd,
        dataNeeded = setOf(CommonDataKeys.editorModel)
      ),
      writableDocumentAction(
        title = "Delete to Line Start",
        action = writeEditorAction(body = deleteToLineStart),
        trigger = CommonTriggers.deleteToLineStart,
        dataNeeded = setOf(CommonDataKeys.editorModel)
      ),
      writableDocumentAction(
        title = "Delete Line",
        action = writeEditorAction(body = deleteLine),
        trigger = CommonTriggers.deleteLine,
        dataNeeded = setOf(CommonDataKeys.editorModel)
      ),
      writableDocumentAction(
        action = writeEditorAction(body = duplicateLine),
        triggers = setOf(CommonTriggers.duplicateLine),
        presentation = duplicateLinePresenter,
        presentationInstance = ActionPresentation(title = "Duplicate Line", enabled = false)
      ),
      Action(
        title = "Move Carets to Next Word",
        intent = readEditorAction(body = moveCaretsToNextWord),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.gotoWordRight,
        aliases = listOf("Move Cursors to Next Word")
      ),
      Action(
        title = "Move Carets to Previous Word",
        intent = readEditorAction(body = moveCaretsToPreviousWord),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.gotoWordLeft,
        aliases = listOf("Move Cursors to Previous Word")
      ),
      Action(
        title = "Move Carets to Next Word with Selection",
        intent = readEditorAction(body = moveCaretsToNextWordWithSelection),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.shiftGotoWordRight,
        aliases = listOf("Move Cursors to Next Word with Selection")
      ),
      Action(
        title = "Move Carets to Previous Word with Selection",
        intent = readEditorAction(body = moveCaretsToPreviousWordWithSelection),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.shiftGotoWordLeft,
        aliases = listOf("Move Cursors to Previous Word with Selection")
      ),
      Action(
        title = "Move Carets to Line Start",
        intent = readEditorAction(body = moveCaretsToLineStart),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.home,
        aliases = listOf("Move Cursors to Line Start")
      ),
      Action(
        title = "Move Carets to Line Start with Selection",
        intent = readEditorAction(body = moveCaretsToLineStartWithSelection),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.shiftHome,
        aliases = listOf("Move Cursors to Line Start with Selection")
      ),
      Action(
        title = "Move Carets to Line End with Selection",
        intent = readEditorAction(body = moveCaretsToLineEndWithSelection),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.shiftEnd,
        aliases = listOf("Move Cursors to Line End with Selection")
      ),
      Action(
        title = "Page Up",
        intent = readEditorAction(body = pageUp),
        dataNeeded = setOf(CommonDataKeys.editorModel, CommonDataKeys.editorViewport),
        trigger = CommonTriggers.pageUp
      ),
      Action(
        title = "Page Down",
        intent = readEditorAction(body = pageDown),
        dataNeeded = setOf(CommonDataKeys.editorModel, CommonDataKeys.editorViewport),
        trigger = CommonTriggers.pageDown
      ),
      Action(
        title = "Page Up with Selection",
        intent = readEditorAction(body = pageUpWithSelection),
        dataNeeded = setOf(CommonDataKeys.editorModel, CommonDataKeys.editorViewport),
        trigger = CommonTriggers.shiftPageUp
      ),
      Action(
        title = "Page Down with Selection",
        intent = readEditorAction(body = pageDownWithSelection),
        dataNeeded = setOf(CommonDataKeys.editorModel, CommonDataKeys.editorViewport),
        trigger = CommonTriggers.shiftPageDown
      ),
      Action(
        title = "Move Carets to Document Start",
        intent = readEditorAction(body = moveCaretsToDocumentStart),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.gotoDocumentStart,
        aliases = listOf("Move Cursors to Document Start")
      ),
      Action(
        title = "Move Carets to Document End",
        intent = readEditorAction(body = moveCaretsToDocumentEnd),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.gotoDocumentEnd,
        aliases = listOf("Move Cursors to Document End")
      ),
      Action(
        title = "Move Carets to Document Start with Selection",
        intent = readEditorAction(body = moveCaretsToDocumentStartWithSelection),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.shiftGotoDocumentStart,
        aliases = listOf("Move Cursors to Document Start with Selection")
      ),
      Action(
        title = "Move Carets to Document End with Selection",
        intent = readEditorAction(body = moveCaretsToDocumentEndWithSelection),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.shiftGotoDocumentEnd,
        aliases = listOf("Move Cursors to Document End with Selection")
      ),
      Action(
        title = "Select All",
        intent = readEditorAction(body = selectAll),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.selectAll
      ),
      Action(
        title = "Select Line",
        intent = readEditorAction(body = selectLine),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.selectLine
      ),
      Action(
        title = "Close All Popups",
        intent = intentAction(closeAllPopups),
        trigger = CommonTriggers.cancel,
        dataNeeded = setOf(CommonDataKeys.editorModel, CommonDataKeys.editorPopup),
        aliases = listOf("Hide Popups")
      ),
      Action(
        title = "Drop Selection",
        intent = readEditorAction(body = dropSelection),
        isVisible = dropSelectionFilter,
        trigger = CommonTriggers.cancel,
        dataNeeded = setOf(CommonDataKeys.editorModel),
        aliases = listOf("Clear Selection", "Deselect")
      ),
      Action(
        title = "Cancel Running Editor Processes",
        intent = intentAction(cancelRunningEditorProcesses),
        isVisible = cancelRunningProcessesFilter,
        trigger = CommonTriggers.cancel,
        dataNeeded = setOf(CommonDataKeys.editorModel)
      ),
      Action(
        title = "Drop Carets",
        intent = readEditorAction(body = dropCarets),
        isVisible = dropCaretsFilter,
        trigger = CommonTriggers.cancel,
        dataNeeded = setOf(CommonDataKeys.editorModel),
        aliases = listOf("Drop Cursors", "Remove Carets", "Remove Cursors")
      ),
      Action(
        title = "Add Carets to Ends of Selected Lines",
        intent = readEditorAction(body = addCaretsToEndsOfSelectedLines),
        trigger = CommonTriggers.addCaretPerSelectedLine,
        dataNeeded = setOf(CommonDataKeys.editorModel),
        aliases = listOf(
          "Add Cursors to Ends of Selected Lines",
          "Add Multi-Carets to Ends of Selected Lines",
          "Add Multi-Cursors to Ends of Selected Lines"
        )
      ),
      Action(
        title = "Set Caret Offset",
        intent = readEditorAction(body = setCaretOffset),
        trigger = CommonTriggers.setCaret,
        dataNeeded = setOf(CommonDataKeys.editorModel, CommonDataKeys.targetOffset),
        aliases = listOf("Move Caret to Offset", "Set Cursor Offset", "Move Cursor")
      ),
      Action(
        title = "Set Caret Offset and Select Text",
        intent = readEditorAction(body = setCaretOffsetAndSelectText),
        trigger = CommonTriggers.setCaretWithSelection,
        dataNeeded = setOf(CommonDataKeys.editorModel, CommonDataKeys.targetOffset),
        aliases = listOf(
          "Move Caret with Selection",
          "Set Cursor Offset and Select Text",
          "Move Cursor with Selection"
        )
      ),
      Action(
        title = "Select Rectangle with Multi-Caret",
        intent = readEditorAction(body = selectRectangleWithMultiCaret),
        dataNeeded = setOf(CommonDataKeys.editorModel, CommonDataKeys.originOffset, CommonDataKeys.originPoint, CommonDataKeys.targetPoint, CommonDataKeys.editorViewport),
        trigger = CommonTriggers.selectRectangle,
        aliases = listOf(
          "Select Rectangle with Multi-Cursor"
        )
      ),
      showShortcutPreview,
      Action(
        title = "Toggle Soft-Wrap",
        intent = intentAction(toggleSoftWrap),
        isVisible = toggleSoftWrapFilter,
        dataNeeded = setOf(FleetDataKeys.kernel, FleetDataKeys.editorEntity),
        trigger = CommonTriggers.toggleSoftWrap
      )
    )
  }
}
