// Stand-in for the UI toolkit's text component: the text is collected by the UIContext.
package noria.ui.text

import noria.ui.core.UIContext

fun UIContext.uiText(text: String) {
  texts += text
}
