/*
 * Registers the GitServiceUser entity schema with a SchemaBuilder and returns a factory holding
 * the resolved attribute ids. It first records DurableEntity and GitServiceUser as superclasses.
 * It then attaches GitServiceUser's properties to whichever inherited attributes can already be
 * found, and declares its own two attributes. Finally it looks up all four attribute ids to build
 * GitServiceUserGeneratedSchema. The order matters, because each final lookup uses !! and fails
 * unless its attribute exists by then.
 */
package fleet.frontend.auth

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.kernel.DurableEntity

object GitServiceUserGeneratedRegistrar : SchemaRegistrar {
    override fun SchemaBuilder.registerSchema(): EntityFactory {
        // register superclass
        RTsuperclass(this, DurableEntity::class)
        RTsuperclass(this, GitServiceUser::class)
        // re-register superclass attributes
        run {
            val gitUsername = RTfindAttribute(this, GitServiceUser::gitUsername)
            if (gitUsername != null) RTaddPropertyToAttribute(this, gitUsername, GitServiceUser::gitUsername)
            val serviceHostname = RTfindAttribute(this, GitServiceUser::serviceHostname)
            if (serviceHostname != null) RTaddPropertyToAttribute(this, serviceHostname, GitServiceUser::serviceHostname)
            val storageKey = RTfindAttribute(this, DurableEntity::storageKey)
            if (storageKey != null) RTaddPropertyToAttribute(this, storageKey, GitServiceUser::storageKey)
            val uid = RTfindAttribute(this, DurableEntity::uid)
            if (uid != null) RTaddPropertyToAttribute(this, uid, GitServiceUser::uid)
        }
        // declare own attributes
        RTdeclareAttribute(this, GitServiceUser::gitUsername, "fleet.frontend.auth.GitServiceUser/gitUsername", RTSchemaConstructor(mandatory =  false, unique =  false, cascadeDelete =  false, indexed =  false, search =  false, secure =  false, repeated =  true, composite =  false))
        // Same settings as gitUsername except indexed = true; both attributes are optional and
        // repeated.
        RTdeclareAttribute(this, GitServiceUser::serviceHostname, "fleet.frontend.auth.GitServiceUser/serviceHostname", RTSchemaConstructor(mandatory =  false, unique =  false, cascadeDelete =  false, indexed =  true, search =  false, secure =  false, repeated =  true, composite =  false))
        // From here every lookup must succeed; a null throws NullPointerException and aborts
        // schema registration.
        val storageKeyAttr = RTfindAttribute(this, DurableEntity::storageKey)!!
        val uidAttr = RTfindAttribute(this, DurableEntity::uid)!!
        val gitUsernameAttr = RTfindAttribute(this, GitServiceUser::gitUsername)!!
        val serviceHostnameAttr = RTfindAttribute(this, GitServiceUser::serviceHostname)!!
        return GitServiceUserGeneratedSchema(storageKeyAttr, uidAttr, gitUsernameAttr, serviceHostnameAttr)
    }
}
