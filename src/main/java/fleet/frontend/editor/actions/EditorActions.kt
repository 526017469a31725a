/*
 * Wires up the editor's typing, delete and line-delete edits, plus helpers for popups and for
 * listing available actions. Typing and deleting both gather the handlers that apply, sort them by
 * priority and chain each onto the previous one through withOriginalHandler. The chained handler
 * then runs at every caret inside one EDIT command. deleteLine works in stages: it clears
 * selections, finds the lines under the carets, moves the carets, and then applies all line
 * deletions as one combined operation.
 */
package fleet.frontend.editor.actions

import andel.editor.Caret
import andel.editor.CaretPosition
import andel.editor.EditorCommandType
import andel.editor.MutableEditor
import andel.editor.carets
import andel.editor.deleteRanges
import andel.editor.moveCarets
import andel.editor.runForEachCaret
import andel.editor.substring
import andel.operation.Operation
import andel.operation.plus
import andel.undo.DeleteUndoGroupKey
import andel.undo.TypeUndoGroupKey

import com.jetbrains.rhizomedb.DbContext
import com.jetbrains.rhizomedb.exists
import com.jetbrains.rhizomedb.impl.lookupImpl

import fleet.common.document.EditorEntity
import fleet.frontend.actions.Action
import fleet.frontend.actions.FleetDataKeys
import fleet.frontend.actions.collectActions
import fleet.frontend.actions.sagaAction
import fleet.frontend.actions.writableDocumentAction
import fleet.frontend.actions.writeEditorAction
import fleet.frontend.editor.DefaultTypingHandler
import fleet.frontend.editor.backspaceHandlers
import fleet.frontend.editor.typingHandlers
import fleet.frontend.editor.components.EditorNotificationEntity
import fleet.frontend.editor.components.EditorPopupEntity
import fleet.frontend.editor.typing.BaseEditorHandler
import fleet.kernel.ChangeScope
import fleet.kernel.register

import noria.model.ActionContext
import noria.model.ActionPresentation
import noria.model.CommonDataKeys
import noria.model.CommonTriggers
import noria.model.IEditorViewport
import noria.model.components.editor.offsetAtLine
import noria.model.components.editor.offsetToVCol
import noria.ui.core.modifiersPressed
import noria.ui.events.Chord
import noria.windowManagement.api.ModifiersState

val typingAction = writableDocumentAction(
  writeEditorAction(
    priorityRead = true,
    editor = TypingAction,
  ),
  TypingPresentation,
  presentation = ActionPresentation(title = "Typing"),
  dataKeys = setOf(FleetDataKeys.kernel, CommonDataKeys.editorModel, CommonDataKeys.typedText),
  triggers = setOf(CommonTriggers.typing)
)

val closeModalEntityAction = Action(
  handler = closeModalEntityPresentation,
  dataKeys = setOf(FleetDataKeys.kernel, FleetDataKeys.lastEditorEntity),
  presentation = ActionPresentation(title = "Close Modal Entity"),
  triggers = setOf(CommonTriggers.cancel),
  saga = sagaAction(::closeLastModalEntity)
)

@Suppress("unused")
val showShortcutPreview = Action(
  dataKeys = setOf(FleetDataKeys.kernel, FleetDataKeys.editorEntity, modifiersPressed),
  presentation = ActionPresentation("Show Modifiers Pressed"),
  triggers = setOf(CommonTriggers.keyboardModifiersPressed),
  saga = ShowShortcutPreviewAction
)

/**
 * Each character is typed separately, so the result holds one TypingResult per character, and each
 * character gets its own command.
 */
fun MutableEditor.type(s: String, withSmartHandlers: Boolean = true): List<TypingResult> =
  s.map { type(it, withSmartHandlers) }

private fun MutableEditor.type(c: Char, withSmartHandlers: Boolean = true): TypingResult {
  val applicableHandlers = (if (withSmartHandlers) typingHandlers else listOf(DefaultTypingHandler))
    .filter {
      it.isApplicableFor(this, c)
    }

  // Chaining follows ascending priority, so the highest priority value ends up outermost. For
  // example, priorities 1, 2 and 3 give h3.withOriginalHandler(h2.withOriginalHandler(h1)). If no
  // handler applies, no command runs at all.
  val handler = applicableHandlers
    .sortedBy { it.priority }
    .reduceOrNull { handler, nextHandler ->
      @Suppress("UNCHECKED_CAST")
      nextHandler.withOriginalHandler(handler)
    }
    ?: return TypingResult.NoApplicableTypingHandlers

  command(EditorCommandType.EDIT, TypeUndoGroupKey) {
    runForEachCaret(this, TypeAtEachCaret(handler, c)::invoke)
  }
  return TypingResult.Typed
}

/**
 * Uses the same priority chaining as typing, but with backspaceHandlers. If none applies, the
 * command returns without touching the document.
 */
fun MutableEditor.delete(deleteDirection: DeleteDirection) = command(EditorCommandType.EDIT, DeleteUndoGroupKey) {
  val handler = backspaceHandlers
    .filter {
      it.isApplicableFor(this)
    }
    .sortedBy { it.priority }
    .reduceOrNull { handler, nextHandler ->
      @Suppress("UNCHECKED_CAST")
      nextHandler.withOriginalHandler(handler)
    }
    ?: return@command

  runForEachCaret(this) { deleteAtCaret(it, deleteDirection, handler) }
}

fun MutableEditor.deleteLine(viewport: IEditorViewport?) = command(EditorCommandType.EDIT, DeleteUndoGroupKey) {
  // Selections are removed first, so all the offsets read below refer to the text after that
  // removal.
  deleteRanges(document, carets.mapNotNull { it.position.selectionOrNull() }.toSet())
  val currentCarets = mutableListOf<Caret>()
  val newCarets = mutableListOf<Caret>()
  val linesToDelete = mutableListOf<Long>()
  carets.sortedBy { it.offset }.forEach { caret ->
    val lineNumber = caret.position.offset.let(document.text.zipper()::scanToCharOffset).lineNumber()
    val prevLineNumber = linesToDelete.lastOrNull()
    when {
      prevLineNumber == null -> linesToDelete += lineNumber
      prevLineNumber == lineNumber -> Unit
      prevLineNumber == lineNumber - 1 -> linesToDelete += lineNumber
      else -> {
        linesToDelete += lineNumber
        val prevLineCopy = prevLineNumber
        currentCarets.forEach {
          val vCol = offsetToVCol(layout, document.text, it.offset, viewport)
          val startOffset = offsetAtLine(document.text, prevLineCopy + 1, vCol, layout, viewport)
          newCarets += it.move(CaretPosition(startOffset))
        }
        currentCarets.clear()
      }
    }
    // Joined after the check, so a caret that starts a new block is not moved with the previous one.
    currentCarets += caret
  }
  val lastLineToDelete = linesToDelete.last()
  // when the deleted block ends the document, carets go up to the nearest line that stays
  val jumpLine = when {
    lastLineToDelete == document.text.linesCount() - 1 -> {
      linesToDelete.asReversed()
        .plus(listOf(-1L))
        .zip(lastLineToDelete downTo 0)
        .firstOrNull { (prev, cur) -> cur != prev }?.second
        ?: lastLineToDelete
    }
    else -> lastLineToDelete + 1
  }
  currentCarets.forEach {
    val vCol = offsetToVCol(layout, document.text, it.offset, viewport)
    val offset = offsetAtLine(document.text, jumpLine, vCol, layout, viewport)
    newCarets += it.move(CaretPosition(offset))
  }
  moveCarets(this, newCarets)

  // Every range is measured on the text before the edit, and the deletions are then joined into
  // one operation. Lines of a deleted block that ends the document take the break before them
  // instead of their own, so the ranges do not overlap.
  val tailStart = linesToDelete.asReversed().zip(document.text.linesCount() - 1 downTo 0).takeWhile { (l, n) -> l == n }.lastOrNull()?.first ?: Long.MAX_VALUE
  val op = linesToDelete.map {
    val firstLineStart = when {
      it == 0L -> 0L
      // On the lines of the block that ends the document, the deletion starts at the end of the
      // previous line, so the break before each line is removed instead of the one after it.
      it >= tailStart -> document.text.zipper().scanToLineStart(it - 1).scanToLineEnd(false).charOffset()
      else -> document.text.zipper().scanToLineStart(it).charOffset()
    }
    // Lines before the tail pass true to scanToLineEnd, while tail lines pass false.
    val lastLineEnd = document.text.zipper().scanToLineStart(it).scanToLineEnd(it < tailStart).charOffset()
    Operation.deleteAt(firstLineStart, document.text.substring(firstLineStart, lastLineEnd), document.text.charsCount())
  }.fold(Operation.empty()) { acc, current -> acc + current }
  document.edit(op)
}

/**
 * True only when the entity still exists and some popup entity pointing to it is not an
 * EditorNotificationEntity.
 */
internal fun EditorEntity.hasMeaningfulPopups() =
  exists() && lookupImpl(
    DbContext.threadBound.impl,
    EditorPopupEntity::editor,
    this,
    EditorPopupEntity::class,
  ).toCollection(HashSet()).filterNot {
    it is EditorNotificationEntity
  }.isNotEmpty()


/**
 * Actions are collected once. The returned function repeats the filtering on each call and reads
 * the pressed modifiers afresh for every item.
 */
internal fun getActions(actionContext: ActionContext, getModifiersPressed: () -> ModifiersState?): (predicate: (AvailableActionInfo) -> Chord?) -> List<AvailableActionInfo> {
  val actions = collectActions(actionContext)

  return { predicate ->
    actions
      .convertToActionItems()
      .sortedBy { it.presentation.hashCode() }
      .distinctBy { it.presentation.hashCode() }
      .filter {
        // An item is kept only when the predicate returns a chord with an input whose modifiers
        // equal those pressed now. A null chord, or null modifiers state, compared against
        // non-null modifiers drops the item.
        predicate.invoke(it)?.inputs?.any {
          it.modifiers == getModifiersPressed()
        } ?: false
      }
      .filterNot { actionItem ->
        actionItem.trigger in arrayOf(
          CommonTriggers.copy,
          CommonTriggers.cut,
          CommonTriggers.paste,
          CommonTriggers.newLine,
          CommonTriggers.newLineAbove,
          CommonTriggers.removeTab,
          CommonTriggers.newFile,
          CommonTriggers.find,
          CommonTriggers.saveFile,
          CommonTriggers.saveAs,
          CommonTriggers.selectAll,
          CommonTriggers.undo,
          CommonTriggers.open,
        )
      }
  }
}

/**
 * Keeps enabled actions that have at least one trigger, and pairs each with only its first
 * trigger.
 */
private fun Collection<Pair<noria.model.Action, ActionPresentation>>.convertToActionItems() =
  filter { it.second.enabled }.map { AvailableActionInfo(it.second, it.first.triggers.firstOrNull()) }.filter { it.trigger != null }.toList()

fun ChangeScope.editorActions() {
  register(EditorActionsRegistration)
}
