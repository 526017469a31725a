// Stand-in for the UI toolkit's action model: triggers, actions and their presentations, the action
// context with its data keys (focus layers and weights), and the action manager interface.
package noria.model

import kotlinx.coroutines.Deferred
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Serialized as its identifier. */
@Serializable(Trigger.Serializer::class)
data class Trigger(val ident: String) {
  object Serializer : KSerializer<Trigger> {
    override val descriptor = PrimitiveSerialDescriptor("noria.model.Trigger", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: Trigger) = encoder.encodeString(value.ident)
    override fun deserialize(decoder: Decoder) = Trigger(decoder.decodeString())
  }
}

enum class Propagate { STOP, CONTINUE }

data class ActionTag(val name: String)

class ActionPresentation(name: String? = null, val enabled: Boolean = true, val tags: List<ActionTag> = emptyList(), title: String? = null) {
  val name: String = name ?: title ?: ""
  override fun equals(other: Any?) = other is ActionPresentation && other.name == name && other.enabled == enabled && other.tags == tags
  override fun hashCode() = (name.hashCode() * 31 + enabled.hashCode()) * 31 + tags.hashCode()
  override fun toString() = "ActionPresentation($name, enabled=$enabled, tags=$tags)"
}

interface Action {
  val requirements: Set<FocusDataKey<*, *>>
  val defaultPresentation: ActionPresentation
  val triggers: Set<Trigger>
  fun perform(actionContext: ActionContext): Propagate
  fun presentation(actionContext: ActionContext): ActionPresentation?
}

interface ActionManager {
  fun performActionImpl(actionContext: ActionContext, triggers: Set<Trigger>): Pair<Propagate, Deferred<Unit>?>
}

typealias FocusData = Map<FocusDataKey<*, *>, io.lacuna.bifurcan.List<ActionContext.Data<Any>>>

/** Immutable: put returns a new context. A value put at a higher focus layer (then higher weight, then later) wins. */
class ActionContext(val data: FocusData = emptyMap()) {
  data class Data<out T>(val value: T, val focusLayerIndex: Int, val weight: Int = 0)

  fun <T : Any> put(key: FocusDataKey<T, *>, value: T, focusLayerIndex: Int = 0, weight: Int = 0): ActionContext {
    val d = Data<Any>(value, focusLayerIndex, weight)
    return ActionContext(data + (key to (data[key]?.addLast(d) ?: io.lacuna.bifurcan.List.of(d))))
  }

  operator fun <T> get(key: FocusDataKey<T, *>): T? = key.getWeighted(data)?.value
}

/** A key into the context; V names the key's own kind. */
abstract class FocusDataKey<T, V> {
  /** All values for this key in the order they were put. */
  abstract fun getAllWeighted(map: FocusData): List<ActionContext.Data<T>>

  open fun getWeighted(map: FocusData): ActionContext.Data<T>? =
    getAllWeighted(map).withIndex().maxWithOrNull(compareBy({ it.value.focusLayerIndex }, { it.value.weight }, { it.index }))?.value
}

abstract class StoredDataKey<T, V>(val id: String) : FocusDataKey<T, V>() {
  @Suppress("UNCHECKED_CAST")
  override fun getAllWeighted(map: FocusData): List<ActionContext.Data<T>> =
    (map[this]?.toList() ?: emptyList()) as List<ActionContext.Data<T>>
  override fun toString() = id
}

/** One value expected; the best weighted one is returned. */
class UniqueDataKey<T>(id: String) : StoredDataKey<T, UniqueDataKey<T>>(id)

/** The value put last wins. */
class LastAppearedDataKey<T>(id: String) : StoredDataKey<T, LastAppearedDataKey<T>>(id) {
  override fun getWeighted(map: FocusData): ActionContext.Data<T>? = getAllWeighted(map).lastOrNull()
}

/** Computed from the other keys of the context. */
abstract class DerivedDataKey<T> : FocusDataKey<T, DerivedDataKey<T>>()

data class ThemeKey<T>(val id: String)

interface EditorModel {
  val editor: andel.editor.MutableEditor
}

/** The visible part of an editor: its size in pixels and the size of one character cell. */
interface IEditorViewport {
  val width: Double
  val height: Double
  val lineHeight: Double
  val charWidth: Double
  /** Whole lines that fit into the height. */
  val visibleLines: Int get() = maxOf(1, (height / lineHeight).toInt())
}

object CommonDataKeys {
  val actionManager = UniqueDataKey<ActionManager>("actionManager")
  val windowManagerActionDataKey = UniqueDataKey<noria.windowManagement.api.WindowManager>("windowManager")
  val editorModel = UniqueDataKey<EditorModel>("editorModel")
  val editorViewport = UniqueDataKey<IEditorViewport>("editorViewport")
  val editorPopup = UniqueDataKey<Any>("editorPopup")
  val typedText = UniqueDataKey<String>("typedText")
  val targetOffset = UniqueDataKey<Long>("targetOffset")
  val originOffset = UniqueDataKey<Long>("originOffset")
  val targetPoint = UniqueDataKey<noria.model.dimensions.Point>("targetPoint")
  val originPoint = UniqueDataKey<noria.model.dimensions.Point>("originPoint")
  val addCaretMode = UniqueDataKey<Boolean>("addCaretMode")
  val clickCount = UniqueDataKey<Int>("clickCount")
  val originalCaretPositions = UniqueDataKey<List<andel.editor.CaretPosition>>("originalCaretPositions")
  val initiator = UniqueDataKey<noria.ui.core.Initiator>("initiator")
  val invocationChord = UniqueDataKey<noria.ui.events.Chord>("invocationChord")
  val actionOwner = UniqueDataKey<String>("actionOwner")
}

object CommonTriggers {
  val typing = Trigger("typing")
  val cancel = Trigger("cancel")
  val toggleCase = Trigger("toggleCase")
  val moveLineUp = Trigger("moveLineUp")
  val moveLineDown = Trigger("moveLineDown")
  val deleteForward = Trigger("deleteForward")
  val deleteBackward = Trigger("deleteBackward")
  val deleteWordForward = Trigger("deleteWordForward")
  val deleteWordBackward = Trigger("deleteWordBackward")
  val deleteToLineEnd = Trigger("deleteToLineEnd")
  val deleteToLineStart = Trigger("deleteToLineStart")
  val deleteLine = Trigger("deleteLine")
  val duplicateLine = Trigger("duplicateLine")
  val arrowLeft = Trigger("arrowLeft")
  val arrowRight = Trigger("arrowRight")
  val arrowUp = Trigger("arrowUp")
  val arrowDown = Trigger("arrowDown")
  val shiftArrowLeft = Trigger("shiftArrowLeft")
  val shiftArrowRight = Trigger("shiftArrowRight")
  val shiftArrowUp = Trigger("shiftArrowUp")
  val shiftArrowDown = Trigger("shiftArrowDown")
  val addCaretAbove = Trigger("addCaretAbove")
  val addCaretBelow = Trigger("addCaretBelow")
  val addCaretPerSelectedLine = Trigger("addCaretPerSelectedLine")
  val gotoWordLeft = Trigger("gotoWordLeft")
  val gotoWordRight = Trigger("gotoWordRight")
  val shiftGotoWordLeft = Trigger("shiftGotoWordLeft")
  val shiftGotoWordRight = Trigger("shiftGotoWordRight")
  val home = Trigger("home")
  val shiftHome = Trigger("shiftHome")
  val shiftEnd = Trigger("shiftEnd")
  val pageUp = Trigger("pageUp")
  val pageDown = Trigger("pageDown")
  val shiftPageUp = Trigger("shiftPageUp")
  val shiftPageDown = Trigger("shiftPageDown")
  val gotoDocumentStart = Trigger("gotoDocumentStart")
  val gotoDocumentEnd = Trigger("gotoDocumentEnd")
  val shiftGotoDocumentStart = Trigger("shiftGotoDocumentStart")
  val shiftGotoDocumentEnd = Trigger("shiftGotoDocumentEnd")
  val selectAll = Trigger("selectAll")
  val selectLine = Trigger("selectLine")
  val setCaret = Trigger("setCaret")
  val setCaretWithSelection = Trigger("setCaretWithSelection")
  val selectRectangle = Trigger("selectRectangle")
  val toggleSoftWrap = Trigger("toggleSoftWrap")
  val keyboardModifiersPressed = Trigger("keyboardModifiersPressed")
  val copy = Trigger("copy")
  val cut = Trigger("cut")
  val paste = Trigger("paste")
  val newLine = Trigger("newLine")
  val newLineAbove = Trigger("newLineAbove")
  val removeTab = Trigger("removeTab")
  val newFile = Trigger("newFile")
  val find = Trigger("find")
  val saveFile = Trigger("saveFile")
  val saveAs = Trigger("saveAs")
  val undo = Trigger("undo")
  val open = Trigger("open")
  val back = Trigger("back")
  val forward = Trigger("forward")
  val editSettingsFile = Trigger("editSettingsFile")
}
