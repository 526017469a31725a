/*
 * Holds the attribute ids for one entity type and serves as its factory: create wraps an entity id
 * in LocalUnixSocketServiceGeneratedImpl and passes this schema in, so every accessor on the new
 * instance reads and writes through these ids.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

internal class LocalUnixSocketServiceGeneratedSchema(val storageKeyAttr: Long,
                                                     val uidAttr: Long,
                                                     val apiAttr: Long,
                                                     val providerAttr: Long,
                                                     val osAttr: Long,
                                                     val servingHostAttr: Long) : EntityFactory {
    override fun create(eid: Long, initialized: Boolean): Entity =
        LocalUnixSocketServiceGeneratedImpl(eid, initialized, this)
}
