// Stand-in for fleet.kernel.rebase: entity initializers (run on each new entity of their type) and offer contributors
// (run with the datoms a change wrote: those of each document edit as it is made, the rest at the change's end).
package fleet.kernel.rebase

import com.jetbrains.rhizomedb.Datom
import com.jetbrains.rhizomedb.Entity
import fleet.kernel.ChangeScope
import fleet.kernel.KeyedExtensionPoint
import fleet.kernel.NoKey
import kotlin.reflect.KClass

interface EntityInitializer<E : Entity> {
  fun ChangeScope.initialize(entity: E)

  /** Initializers are run by `new`; as an offer contributor this adds nothing more. */
  companion object : OfferContributor {
    val extensionPoint = KeyedExtensionPoint<KClass<out Entity>, EntityInitializer<*>>("fleet.kernel/entity-initializers")
    override fun ChangeScope.contribute(novelty: List<Datom>) {}
  }
}

interface OfferContributor {
  fun ChangeScope.contribute(novelty: List<Datom>)

  companion object {
    val extensionPoint = KeyedExtensionPoint<NoKey, OfferContributor>("fleet.kernel/offer-contributors")
  }
}
