// Stand-in for the text engine's line-ending kinds.
package andel.diff

enum class LineEnding(val separator: String) {
  LF("\n"), CRLF("\r\n"), CR("\r");

  companion object {
    val OS: LineEnding get() = entries.firstOrNull { it.separator == System.lineSeparator() } ?: LF
  }
}
