/*
 * Builds the TCP proxy entity's schema in three steps. It links each property to an attribute that
 * is already known, then declares all four attributes under qualified names, then returns a
 * factory that holds their ids. The generated accessors read and write through those ids.
 */
package fleet.frontend.docker

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

/**
 * Singleton that declares-or-reuses schema definitions for entity using given arias
 */
object TcpProxyEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(TcpProxyEntity::class)
    // Each lookup may return null, and then nothing is linked for that property at this step.
    // These links are made before the declarations below.
    RTfindAttribute(TcpProxyEntity::networkService)?.let {
      RTaddPropertyToAttribute(it, TcpProxyEntity::networkService)
    }
    RTfindAttribute(TcpProxyEntity::fromPort)?.let {
      RTaddPropertyToAttribute(it, TcpProxyEntity::fromPort)
    }
    RTfindAttribute(TcpProxyEntity::toPort)?.let {
      RTaddPropertyToAttribute(it, TcpProxyEntity::toPort)
    }
    RTfindAttribute(TcpProxyEntity::connectionNotifier)?.let {
      RTaddPropertyToAttribute(it, TcpProxyEntity::connectionNotifier)
    }
    RTdeclareAttribute(TcpProxyEntity::connectionNotifier,
                       "fleet.frontend.docker.TcpProxyEntity/connectionNotifier",
                       RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute(TcpProxyEntity::fromPort,
                       "fleet.frontend.docker.TcpProxyEntity/fromPort",
                       RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // networkService is the only attribute declared with flags that differ from those of the other
    // three.
    RTdeclareAttribute(TcpProxyEntity::networkService,
                       "fleet.frontend.docker.TcpProxyEntity/networkService",
                       RTSchemaConstructor(false, true, false, false, false, true, true, false))
    RTdeclareAttribute(TcpProxyEntity::toPort,
                       "fleet.frontend.docker.TcpProxyEntity/toPort",
                       RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // The ids are passed in the schema constructor's order, which is alphabetical by property
    // name. Each !! throws if an attribute still cannot be found after the declarations.
    return TcpProxyEntityGeneratedSchema(
      RTfindAttribute(TcpProxyEntity::connectionNotifier)!!,
      RTfindAttribute(TcpProxyEntity::fromPort)!!,
      RTfindAttribute(TcpProxyEntity::networkService)!!,
      RTfindAttribute(TcpProxyEntity::toPort)!!)
  }
}
