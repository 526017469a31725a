/*
 * Implements GitServiceUser as a rhizomedb entity whose properties keep no values of their own.
 * Each getter reads its attribute through RTget and casts the result, and each setter writes
 * through RTset. Both use the attribute objects held by the schema passed to the constructor.
 */
package fleet.frontend.auth

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.kernel.StorageKey
import fleet.util.UID

class GitServiceUserGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: GitServiceUserGeneratedSchema) : BaseEntity(eid, GitServiceUser::class, initialized), GitServiceUser {

    /**
     * Only storageKey is cast to a nullable type; the other getters cast to non-null types.
     */
    override var storageKey: StorageKey?
        get() = RTget(entitySchema.storageKeyAttr) as StorageKey?
        set(value) { RTset(entitySchema.storageKeyAttr, value) }
    override var uid: UID
        get() = RTget(entitySchema.uidAttr) as UID
        set(value) { RTset(entitySchema.uidAttr, value) }
    override var gitUsername: String
        get() = RTget(entitySchema.gitUsernameAttr) as String
        set(value) { RTset(entitySchema.gitUsernameAttr, value) }
    override var serviceHostname: String
        get() = RTget(entitySchema.serviceHostnameAttr) as String
        set(value) { RTset(entitySchema.serviceHostnameAttr, value) }
}
