/*
 * Holds the four resolved attribute ids for GitServiceUser and creates GitServiceUserGeneratedImpl
 * entities bound to this schema, passing eid and initialized through unchanged.
 */
package fleet.frontend.auth

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class GitServiceUserGeneratedSchema(
    val storageKeyAttr: Long,
    val uidAttr: Long,
    val gitUsernameAttr: Long,
    val serviceHostnameAttr: Long,
) : EntityFactory {
    override fun create(eid: Long, initialized: Boolean): Entity {
        return GitServiceUserGeneratedImpl(eid, initialized, this)
    }
}
