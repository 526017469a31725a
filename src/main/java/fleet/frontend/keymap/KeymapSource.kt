/*
 * Labels the origin of each keymap binding.
 */
package fleet.frontend.keymap

/**
 * Preferred-chord ranking gives each entry its own rank (USER, then PLUGIN, then DEFAULT) rather
 * than using declaration order, so any new entry also needs a rank there.
 */
enum class KeymapSource {
  DEFAULT,
  PLUGIN,
  USER
}
