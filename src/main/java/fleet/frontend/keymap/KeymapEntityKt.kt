package fleet.frontend.keymap

import com.jetbrains.rhizomedb.byEntityType
import fleet.kernel.ChangeScope
import kotlinx.serialization.json.Json
import noria.model.Trigger
import noria.ui.events.Chord

fun keymap(): Map<Chord, Set<KeymapBinding>> {
  // Only the first KeymapEntity is read; with none, every derived map is empty.
  val shortcuts = byEntityType(KeymapEntity::class).firstOrNull()?.shortcuts ?: emptyList()
  return keymap(shortcuts)
}

fun chordToTriggers(): Map<Chord, Set<Trigger>> {
  val shortcuts = byEntityType(KeymapEntity::class).firstOrNull()?.shortcuts ?: emptyList()
  return shortcuts.groupBy { it.chord }.mapValues { (_, value) -> value.map { it.trigger }.toSet() }
}

fun triggerToKeymapBindings(): Map<Trigger, List<KeymapBinding>> {
  val shortcuts = byEntityType(KeymapEntity::class).firstOrNull()?.shortcuts ?: emptyList()
  return shortcuts.groupBy { it.trigger }
}

fun keymap(bindings: List<KeymapBinding>): Map<Chord, Set<KeymapBinding>> {
  // Linked collections keep chords and bindings in input order; equal bindings for one chord
  // collapse into one.
  val result = LinkedHashMap<Chord, MutableSet<KeymapBinding>>()
  bindings.forEach { binding ->
    result.computeIfAbsent(binding.chord) { LinkedHashSet() }.add(binding)
  }
  return result
}

fun triggerToPreferredChord(): Map<Trigger, Chord> {
  return buildMap {
    for ((trigger, bindings) in triggerToKeymapBindings()) {
      // Prefer the binding from the most specific source, then the shortest chord, then the fewest modifiers
      val preferredChord = bindings.sortedWith(
        compareBy(
          { sortingIndex(it.source) },
          { it.chord.inputs.size },
          { it.chord.inputs.sumOf { it.modifiers.modifierKeys.size } }
        )
      ).first()
      // first() never throws, since groupBy makes no empty lists; sortedWith is stable, so full
      // ties keep input order.
      put(trigger, preferredChord.chord)
    }
  }

}

private fun sortingIndex(source: KeymapSource): Int {
  return when (source) {
    KeymapSource.USER -> 0
    KeymapSource.PLUGIN -> 1
    KeymapSource.DEFAULT -> 2
  }
}

/**
 * Sets the keymap entity's shortcuts (creating it the first time) to the default keymap [name],
 * which the build ships as `fleet/frontend/keymap/<name>.json`; a name without such a file gives
 * no shortcuts.
 */
fun ChangeScope.loadDefaultKeymap(name: String) {
  val json = KeymapEntity::class.java.getResource("$name.json")?.readText()
  val shortcuts = json?.let { Json.decodeFromString<List<KeymapBinding>>(it) }
    ?: emptyList<KeymapBinding>().also { KeymapEntity.log.warn { "No default keymap \"$name\"" } }
  byEntityType(KeymapEntity::class).firstOrNull()?.let { it.shortcuts = shortcuts }
  ?: new(KeymapEntity::class) { this.shortcuts = shortcuts }
}
