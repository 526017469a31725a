/*
 * Builds the editor's list of named, trigger-bound actions: text edits, caret movement, selection,
 * caret add/drop, cancel handling and soft-wrap toggling. Text edits are wrapped by
 * writableDocumentAction around writeEditorAction bodies. Caret movement and selection use plain
 * Action entries whose intent comes from readEditorAction. Popup closing, saga cancelling and
 * soft-wrap toggling instead go through intentAction. Each entry declares the data keys it needs,
 * its trigger and any extra search aliases, so the consumer can match input and context against
 * this list.
 */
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
 * Singleton that is itself a zero-argument function, so it can be passed wherever a `() ->
 * List<Action>` provider is expected, and calling it yields the whole editor action set.
 */
internal object EditorActionsList : () -> List<Action> {
  /**
   * Builds a new list on every call rather than caching one, so Platform.isMac is read at call
   * time and the "Delete" alias for Delete Forward appears only on non-Mac platforms.
   */
  override fun invoke(): List<Action> {
    // Almost every entry needs CommonDataKeys.editorModel. The page actions also need
    // editorViewport. Set Caret Offset and its selecting variant need targetOffset. Select
    // Rectangle needs originOffset, originPoint, targetPoint and editorViewport as well. Toggle
    // Soft-Wrap needs FleetDataKeys.kernel and editorEntity instead of the editor model. Four
    // explicit entries share CommonTriggers.cancel: Close All Popups is narrowed by requiring
    // editorPopup, while Drop Selection, Cancel Running Editor Processes and Drop Carets each
    // carry an isVisible predicate. Duplicate Line alone supplies a presenter, with a starting
    // presentation titled "Duplicate Line" and disabled.
    return listOf(
      typingAction,
      writableDocumentAction(
        title = "Toggle Case",
        action = writeEditorAction(body = toggleCaseEditorAction),
        trigger = CommonTriggers.toggleCase
      ),
      writableDocumentAction(
        title = "Move Line Up",
        action = writeEditorAction(body = MoveLinesUp),
        trigger = CommonTriggers.moveLineUp
      ),
      writableDocumentAction(
        title = "Move Line Down",
        action = writeEditorAction(body = MoveLinesDownAction),
        trigger = CommonTriggers.moveLineDown
      ),
      writableDocumentAction(
        title = "Delete Forward",
        action = writeEditorAction(true, DeleteForwardAction),
        trigger = CommonTriggers.deleteForward,
        aliases = if (Platform.isMac) listOf() else listOf("Delete")
      ),
      writableDocumentAction(
        title = "Delete Backward",
        action = writeEditorAction(true, ::DeleteBackwardAction),
        trigger = CommonTriggers.deleteBackward,
        aliases = listOf("Backspace")
      ),
      writableDocumentAction(
        title = "Delete Word Forward",
        action = writeEditorAction(true, DeleteWordForwardAction),
        trigger = CommonTriggers.deleteWordForward
      ),
      writableDocumentAction(
        title = "Delete Word Backward",
        action = writeEditorAction(true, DeleteWordBackwardAction),
        trigger = CommonTriggers.deleteWordBackward
      ),
      Action(
        title = "Move Carets Left",
        intent = readEditorAction(body = NavigateLeftAction),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.arrowLeft,
        aliases = listOf("Move Cursors Left")
      ),
      Action(
        title = "Move Carets Right",
        intent = readEditorAction(body = NavigateRightAction),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.arrowRight,
        aliases = listOf("Move Cursors Right")
      ),
      Action(
        title = "Move Carets Up",
        intent = readEditorAction(body = navigateAllCaretsUpAction),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.arrowUp,
        aliases = listOf("Move Cursors Up")
      ),
      Action(
        title = "Add Caret Above",
        intent = readEditorAction(body = addCaretUpAction),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.addCaretAbove,
        aliases = listOf("Add Cursor Above", "Add Multi-Caret Above", "Add Multi-Cursor Above")
      ),
      Action(
        title = "Add Caret Below",
        intent = readEditorAction(body = addCaretDownAction),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.addCaretBelow,
        aliases = listOf("Add Cursor Below", "Add Multi-Caret Below", "Add Multi-Cursor Below")
      ),
      Action(
        title = "Move Carets Down",
        intent = readEditorAction(body = NavigateDownViewport),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.arrowDown,
        aliases = listOf("Move Cursors Down")
      ),
      Action(
        title = "Move Carets Left with Selection",
        intent = readEditorAction(body = NavigateLeftSelect),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.shiftArrowLeft,
        aliases = listOf("Move Cursors Left with Selection")
      ),
      Action(
        title = "Move Carets Right with Selection",
        intent = readEditorAction(body = NavigateRightSelect),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.shiftArrowRight,
        aliases = listOf("Move Cursors Right with Selection"),
      ),
      Action(
        title = "Move Carets Up with Selection",
        intent = readEditorAction(body = NavigateUpViewportSelect),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.shiftArrowUp,
        aliases = listOf("Move Cursors Up with Selection")
      ),
      Action(
        title = "Move Carets Down with Selection",
        intent = readEditorAction(body = NavigateDownViewportSelect),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.shiftArrowDown,
        aliases = listOf("Move Cursors Down with Selection")
      ),
      writableDocumentAction(
        title = "Delete to Line End",
        action = writeEditorAction(body = DeleteToLineEnd),
        trigger = CommonTriggers.deleteToLineEnd,
        dataNeeded = setOf(CommonDataKeys.editorModel)
      ),
      writableDocumentAction(
        title = "Delete to Line Start",
        action = writeEditorAction(body = DeleteToLineStart),
        trigger = CommonTriggers.deleteToLineStart,
        dataNeeded = setOf(CommonDataKeys.editorModel)
      ),
      writableDocumentAction(
        title = "Delete Line",
        action = writeEditorAction(body = DeleteLine),
        trigger = CommonTriggers.deleteLine,
        dataNeeded = setOf(CommonDataKeys.editorModel)
      ),
      writableDocumentAction(
        action = writeEditorAction(body = DuplicateLine),
        triggers = setOf(CommonTriggers.duplicateLine),
        presentation = duplicateLinePresenter,
        presentationInstance = ActionPresentation(title = "Duplicate Line", enabled = false)
      ),
      Action(
        title = "Move Carets to Next Word",
        intent = readEditorAction(body = NavigateWordRight),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.gotoWordRight,
        aliases = listOf("Move Cursors to Next Word")
      ),
      Action(
        title = "Move Carets to Previous Word",
        intent = readEditorAction(body = NavigateWordLeft),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.gotoWordLeft,
        aliases = listOf("Move Cursors to Previous Word")
      ),
      Action(
        title = "Move Carets to Next Word with Selection",
        intent = readEditorAction(body = NavigateWordRightSelect),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.shiftGotoWordRight,
        aliases = listOf("Move Cursors to Next Word with Selection")
      ),
      Action(
        title = "Move Carets to Previous Word with Selection",
        intent = readEditorAction(body = NavigateWordLeftSelect),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.shiftGotoWordLeft,
        aliases = listOf("Move Cursors to Previous Word with Selection")
      ),
      Action(
        title = "Move Carets to Line Start",
        intent = readEditorAction(body = NavigateHome),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.home,
        aliases = listOf("Move Cursors to Line Start")
      ),
      Action(
        title = "Move Carets to Line Start with Selection",
        intent = readEditorAction(body = NavigateHomeSelect),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.shiftHome,
        aliases = listOf("Move Cursors to Line Start with Selection")
      ),
      Action(
        title = "Move Carets to Line End with Selection",
        intent = readEditorAction(body = CaretsSelectToEnd),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.shiftEnd,
        aliases = listOf("Move Cursors to Line End with Selection")
      ),
      Action(
        title = "Page Up",
        intent = readEditorAction(body = CaretsPageUpWithViewport),
        dataNeeded = setOf(CommonDataKeys.editorModel, CommonDataKeys.editorViewport),
        trigger = CommonTriggers.pageUp
      ),
      Action(
        title = "Page Down",
        intent = readEditorAction(body = CaretsPageDownWithViewport),
        dataNeeded = setOf(CommonDataKeys.editorModel, CommonDataKeys.editorViewport),
        trigger = CommonTriggers.pageDown
      ),
      Action(
        title = "Page Up with Selection",
        intent = readEditorAction(body = CaretsPageUpSelectWithViewport),
        dataNeeded = setOf(CommonDataKeys.editorModel, CommonDataKeys.editorViewport),
        trigger = CommonTriggers.shiftPageUp
      ),
      Action(
        title = "Page Down with Selection",
        intent = readEditorAction(body = CaretsPageDownSelectWithViewport),
        dataNeeded = setOf(CommonDataKeys.editorModel, CommonDataKeys.editorViewport),
        trigger = CommonTriggers.shiftPageDown
      ),
      Action(
        title = "Move Carets to Document Start",
        intent = readEditorAction(body = CaretsToDocumentStart),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.gotoDocumentStart,
        aliases = listOf("Move Cursors to Document Start")
      ),
      Action(
        title = "Move Carets to Document End",
        intent = readEditorAction(body = CaretsToDocumentEnd),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.gotoDocumentEnd,
        aliases = listOf("Move Cursors to Document End")
      ),
      Action(
        title = "Move Carets to Document Start with Selection",
        intent = readEditorAction(body = CaretsSelectToDocumentStart),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.shiftGotoDocumentStart,
        aliases = listOf("Move Cursors to Document Start with Selection")
      ),
      Action(
        title = "Move Carets to Document End with Selection",
        intent = readEditorAction(body = CaretsSelectToDocumentEnd),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.shiftGotoDocumentEnd,
        aliases = listOf("Move Cursors to Document End with Selection")
      ),
      Action(
        title = "Select All",
        intent = readEditorAction(body = SelectAllCarets),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.selectAll
      ),
      Action(
        title = "Select Line",
        intent = readEditorAction(body = ExpandSelectionLineCarets),
        dataNeeded = setOf(CommonDataKeys.editorModel),
        trigger = CommonTriggers.selectLine
      ),
      closeModalEntityAction,
      Action(
        title = "Close All Popups",
        intent = intentAction(CloseAllPopupsIntent),
        trigger = CommonTriggers.cancel,
        dataNeeded = setOf(CommonDataKeys.editorModel, CommonDataKeys.editorPopup),
        aliases = listOf("Hide Popups")
      ),
      Action(
        title = "Drop Selection",
        intent = readEditorAction(body = DropMultiCaretAndSelections),
        isVisible = DropSelectionPresentation,
        trigger = CommonTriggers.cancel,
        dataNeeded = setOf(CommonDataKeys.editorModel),
        aliases = listOf("Clear Selection", "Deselect")
      ),
      Action(
        title = "Cancel Running Editor Processes",
        intent = intentAction(::CancelEditorSagasIntent),
        isVisible = ::CancelRunningProcessesPresentation,
        trigger = CommonTriggers.cancel,
        dataNeeded = setOf(CommonDataKeys.editorModel)
      ),
      Action(
        title = "Drop Carets",
        intent = readEditorAction(body = ::DropMultiCaretAction),
        isVisible = ::DropCaretsPresentation,
        trigger = CommonTriggers.cancel,
        dataNeeded = setOf(CommonDataKeys.editorModel),
        aliases = listOf("Drop Cursors", "Remove Carets", "Remove Cursors")
      ),
      Action(
        title = "Add Carets to Ends of Selected Lines",
        intent = readEditorAction(body = ::AddCaretPerLineAction),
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
        intent = readEditorAction(body = ::ClickAtOffsetAction),
        trigger = CommonTriggers.setCaret,
        dataNeeded = setOf(CommonDataKeys.editorModel, CommonDataKeys.targetOffset),
        aliases = listOf("Move Caret to Offset", "Set Cursor Offset", "Move Cursor")
      ),
      Action(
        title = "Set Caret Offset and Select Text",
        intent = readEditorAction(body = ::ClickWithExpandAction),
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
        intent = readEditorAction(body = ::SelectRectangleAction),
        dataNeeded = setOf(CommonDataKeys.editorModel, CommonDataKeys.originOffset, CommonDataKeys.originPoint, CommonDataKeys.targetPoint, CommonDataKeys.editorViewport),
        trigger = CommonTriggers.selectRectangle,
        aliases = listOf(
          "Select Rectangle with Multi-Cursor"
        )
      ),
      showShortcutPreview,
      Action(
        title = "Toggle Soft-Wrap",
        intent = intentAction(::ToggleSoftWrapIntent),
        isVisible = ::SoftWrapPresentation,
        dataNeeded = setOf(FleetDataKeys.kernel, FleetDataKeys.editorEntity),
        trigger = CommonTriggers.toggleSoftWrap
      )
    )
  }
}
