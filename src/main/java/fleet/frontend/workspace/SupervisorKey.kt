/*
 * Wraps a string to key ShipSupervisor.EP; equality compares the string.
 */
package fleet.frontend.workspace

data class SupervisorKey(val key: String)
