/*
 * Durable entity pairing a git username with a service hostname, marked unique.
 */
package fleet.frontend.auth

import com.jetbrains.rhizomedb.Unique
import fleet.kernel.DurableEntity

interface GitServiceUser : DurableEntity {
    var gitUsername: String

    @Unique
    var serviceHostname: String
}
