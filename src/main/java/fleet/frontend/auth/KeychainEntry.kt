/*
 * Pairs a service name with an account name as a value.
 */
package fleet.frontend.auth

data class KeychainEntry(val service: String, val account: String)
