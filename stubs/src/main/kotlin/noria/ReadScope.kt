// Stand-in for the UI toolkit's reactive read scope: reading a value source gives its current value.
package noria

interface ReadScope {
  fun <T> read(source: () -> T): T = source()

  companion object : ReadScope
}
