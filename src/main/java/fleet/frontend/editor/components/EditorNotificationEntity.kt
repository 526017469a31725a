package fleet.frontend.editor.components

/**
 * A popup entity with no attributes of its own; only the type differs.
 */
interface EditorNotificationEntity : EditorPopupEntity
