/*
 * Applies edits caret by caret to a mutable editor while keeping positions consistent with edits
 * already made, and scopes actions to a subset of carets.
 */
package fleet.frontend.editor.actions

import andel.editor.Caret
import andel.editor.MutableEditor
import andel.editor.caretsSubsetView
import andel.editor.getCarets
import andel.editor.moveCarets
import andel.operation.Operation
import andel.operation.Sticky
import andel.operation.compose
import andel.operation.transformOnto

fun MutableEditor.editForEachCaret(f: (Caret) -> Pair<Operation, Caret?>) {
  // comp accumulates every edit applied so far; for example, if the first caret's edit inserts
  // three chars before offset 5, the next caret at 5 reaches f at 8.
  var (comp, caretsPrime: List<Caret>) = Operation.empty(document.text.charsCount()) to emptyList<Caret>()
  for (caret in getCarets()) {
    // shift the caret by the edits already applied
    val (op, caretPrime) = f(caret.copy(position = caret.position.transformOnto(comp, Sticky.RIGHT)))

    // apply the edit
    document.edit(op)

    // update compound edit so that it includes currently applied edit
    comp = compose(comp, op)

    // update carets
    caretsPrime = run {
      caretsPrime.map { c ->
        c.copy(position = c.position.transformOnto(op, Sticky.RIGHT))
      }
    }.let {
      // A null caret returned by f drops that caret from the final set.
      if (caretPrime != null) {
        it + caretPrime
      }
      else {
        it
      }
    }
  }
  moveCarets(caretsPrime)
}

inline fun MutableEditor.runForCaretsSubset(carets: List<Caret>, f: (MutableEditor) -> Unit) {
  if (carets.isEmpty()) return
  val caretIds = carets.map { it.caretId }.toSet()
  f(caretsSubsetView(caretIds))
}
