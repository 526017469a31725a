/*
 * Four view states; STICKY and NEW have identical flags and differ only by identity.
 */
package fleet.frontend.notifications

enum class ViewState(val viewed: Boolean, val showNotification: Boolean) {
  STICKY(viewed = false, showNotification = true),
  NEW(viewed = false, showNotification = true),
  UNREAD(viewed = false, showNotification = false),
  READ(viewed = true, showNotification = false)
}
