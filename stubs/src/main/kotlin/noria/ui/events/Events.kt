// Stand-in for the UI toolkit's input events: keystrokes, mouse clicks, chords (with their text form
// "ctrl+shift+a escape") and the handler scope that carries an action context.
package noria.ui.events

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import noria.model.ActionContext
import noria.windowManagement.api.Key
import noria.windowManagement.api.ModifierKey
import noria.windowManagement.api.ModifiersState
import noria.windowManagement.api.MouseButton
import noria.windowManagement.extensions.values

open class HandlerScope(val actionContext: ActionContext)

sealed class Input {
  abstract val modifiers: ModifiersState

  data class Keystroke(val key: Key?, override val modifiers: ModifiersState = ModifiersState()) : Input()
  data class MouseClick(val mouseButton: MouseButton, override val modifiers: ModifiersState = ModifiersState()) : Input()

  final override fun toString(): String {
    val last = when (this) {
      is Keystroke -> key?.identifier ?: ""
      is MouseClick -> getShortName(mouseButton)
    }
    return (modifiers.modifierKeys.map { it.value } + last).joinToString("+")
  }
}

@Serializable(Chord.Serializer::class)
data class Chord(val inputs: List<Input>) {
  override fun toString() = inputs.joinToString(" ")

  object Serializer : KSerializer<Chord> {
    override val descriptor = PrimitiveSerialDescriptor("noria.ui.events.Chord", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: Chord) = encoder.encodeString(value.toString())
    override fun deserialize(decoder: Decoder): Chord = parse(decoder.decodeString()).getOrThrow()
  }

  companion object {
    /** Inputs are separated by spaces; each is modifiers and a key or mouse button joined by '+'. */
    fun parse(text: String): Result<Chord> = runCatching {
      Chord(text.trim().split(Regex("\\s+")).map { input ->
        val parts = input.lowercase().split('+')
        val mods = parts.dropLast(1).map { m -> ModifierKey.entries.first { it.value == m } }
        val last = parts.last()
        val state = ModifiersState(mods.toSet())
        mouseButton(last)?.let { Input.MouseClick(it, state) }
        ?: Input.Keystroke(Key.values().firstOrNull { it.identifier == last } ?: throw IllegalArgumentException("Unknown key '$last' in '$text'"), state)
      })
    }

    private fun mouseButton(name: String): MouseButton? = when (name) {
      "mouse1" -> MouseButton.Left
      "mouse2" -> MouseButton.Right
      "mouse3" -> MouseButton.Middle
      else -> name.removePrefix("mouse").takeIf { name.startsWith("mouse") }?.toIntOrNull()?.let { MouseButton.Other(it) }
    }
  }
}

fun getShortName(button: MouseButton): String = when (button) {
  MouseButton.Left -> "mouse1"
  MouseButton.Right -> "mouse2"
  MouseButton.Middle -> "mouse3"
  is MouseButton.Other -> "mouse${button.code}"
}

val MouseButton.shortName: String @JvmName("shortNameOf") get() = getShortName(this)

val ModifiersState?.presentableText: String
  get() = this?.modifierKeys?.joinToString("+") { it.value }.orEmpty()
