// Stand-in for the UI toolkit's core: what started an action, modal dialog actions and results.
package noria.ui.core

enum class Initiator { KeyboardEvent, MouseEvent, Reactivity, Accessibility }
