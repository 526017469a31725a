// Stand-in for com.intellij.openapi.util.text.Strings: English plurals.
package com.intellij.openapi.util.text

object Strings {
  /**
   * Applies suffix rules only, unlike IntelliJ's pluralize, which also handles irregular plurals.
   */
  fun pluralize(word: String): String = when {
    word.isEmpty() -> word
    word.endsWith("s") || word.endsWith("x") || word.endsWith("ch") || word.endsWith("sh") -> word + "es"
    word.endsWith("y") && word.length > 1 && word[word.length - 2] !in "aeiou" -> word.dropLast(1) + "ies"
    else -> word + "s"
  }
}
