// Stand-in for fleet.kernel extension points, registration and durable/shared entity types (kept in the in-memory db).
package fleet.kernel

import com.jetbrains.rhizomedb.*
import com.jetbrains.rhizomedb.impl.*
import fleet.util.UID
import kotlinx.coroutines.Deferred
import kotlin.reflect.KClass

object NoKey

/** Registrations live in the db (so they follow changes and asOf), as (key, lazily made value) pairs. */
class KeyedExtensionPoint<K, V>(val id: String) {
  override fun toString() = "EP($id)"
}

class Registration(val key: Any?, val value: Lazy<Any?>)

fun <K, V> pairs(ep: KeyedExtensionPoint<K, V>): List<Pair<K, V>> =
  (Store.db().ext[ep] ?: emptyList()).map { r -> r as Registration; r.key as K to r.value.value as V }
fun <K, V> collect(ep: KeyedExtensionPoint<K, V>): List<V> = pairs(ep).map { it.second }
fun <K, V> collect(ep: KeyedExtensionPoint<K, V>, key: K): List<V> = pairs(ep).filter { it.first == key }.map { it.second }
fun <K, V> find(ep: KeyedExtensionPoint<K, V>, key: K): V? = collect(ep, key).firstOrNull()
@JvmName("collectExt") fun <K, V> KeyedExtensionPoint<K, V>.collect(): List<V> = collect(this)
@JvmName("collectExt") fun <K, V> KeyedExtensionPoint<K, V>.collect(key: K): List<V> = collect(this, key)
@JvmName("findExt") fun <K, V> KeyedExtensionPoint<K, V>.find(key: K): V? = find(this, key)
@JvmName("pairsExt") fun <K, V> KeyedExtensionPoint<K, V>.pairs(): List<Pair<K, V>> = pairs(this)

fun <K, V> ChangeScope.register(ep: KeyedExtensionPoint<K, V>, key: K, f: () -> V) { impl.db = impl.db.add(ep, Registration(key, lazy(f))) }
fun <V> ChangeScope.register(ep: KeyedExtensionPoint<NoKey, V>, f: () -> V) = register(ep, NoKey, f)
@JvmName("registerIn") fun <V> register(ep: KeyedExtensionPoint<NoKey, V>, changeScope: ChangeScope, f: () -> V) = changeScope.register(ep, NoKey, f)
@JvmName("registerExt") fun <V> KeyedExtensionPoint<NoKey, V>.register(changeScope: ChangeScope, f: () -> V) = changeScope.register(this, NoKey, f)
fun <T> register(changeScope: ChangeScope, f: RegistrationContext.() -> T): T = changeScope.register(f)

/** The receiver of `register { }`: a change scope with the extension-point forms as members. */
class RegistrationContext(val changeScope: ChangeScope) : ChangeScope(changeScope.kernel, changeScope.impl, changeScope.dbBefore, changeScope) {
  fun <K, V> KeyedExtensionPoint<K, V>.register(key: K, f: () -> V) = register(this, key, f)
  @JvmName("registerNoKey") fun <V> KeyedExtensionPoint<NoKey, V>.register(f: () -> V) = register(this, NoKey, f)
}

data class StorageKey(val key: String)

/** Shared with other clients: durable, with a uid of its own. */
interface SharedEntity : DurableEntity

interface DurableEntity : Entity {
  var storageKey: StorageKey?
  var uid: UID
}

/** An entity standing for an API implementation: an entity type's own `resolve(Kernel, KClass<XApi>): XApi`
 *  overload answers if it has one, else [ApiResolver]. */
interface ResolvableApiEntity : Entity {
  fun <T : Any> resolve(kernel: Kernel, api: KClass<T>): T {
    val own = javaClass.methods.firstOrNull {
      it.name == "resolve" && it.parameterCount == 2 && it.returnType != Any::class.java && api.java.isAssignableFrom(it.returnType)
    }
    return api.java.cast(if (own != null) own.invoke(this, kernel, api) else ApiResolver.resolve(kernel, this, api))
  }
}

/** Set by the stand-ins that provide API implementations. */
object ApiResolver {
  @Volatile var resolve: (Kernel, ResolvableApiEntity, KClass<*>) -> Any = { _, e, api -> error("no implementation of ${api.simpleName} for $e") }
}

object DeferredChangeKey : KernelMetaKey<Deferred<Change>>

/** A durable-entity registration: its eid is tied to [uid] (kept in memory only). */
class CreateDurableEntity(val eid: Long, val uidAttribute: Long, val uid: UID, val seed: Long, val storageKey: StorageKey?) : Mutation {
  override fun apply(ctx: DbContext<Mut>) = Store.bind(ctx.impl) {
    Store.create(DurableEntity::class.java, eid)
    Store.set(eid, Attrs.byId[uidAttribute]!!, uid)
  }
}

fun uidAttribute(): Long = Attrs.of(DurableEntity::uid).id
