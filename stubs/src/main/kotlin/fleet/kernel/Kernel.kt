// Stand-in for fleet.kernel: the kernel (coroutine scope + current db), changes, change scopes and the reactive reads.
package fleet.kernel

import com.jetbrains.rhizomedb.*
import com.jetbrains.rhizomedb.impl.*
import fleet.kernel.rebase.EntityInitializer
import fleet.kernel.rebase.OfferContributor
import fleet.util.UID
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import kotlin.reflect.jvm.javaGetter

interface KernelMetaKey<T>

class Change(val dbBefore: DB, val result: Any?)

/** The kernel: one store, one write at a time, a coroutine scope for workers and sagas. */
class Kernel(parent: CoroutineScope = CoroutineScope(Dispatchers.Default)) : AbstractCoroutineContextElement(Kernel) {
  companion object Key : CoroutineContext.Key<Kernel> {
    @Volatile var last: Kernel? = null
  }

  val coroutineScope: CoroutineScope = CoroutineScope(parent.coroutineContext + SupervisorJob(parent.coroutineContext[Job]) + this)
  val meta = KernelMeta()
  private val state = MutableStateFlow(DB())
  val dbState: StateFlow<DB> get() = state
  val db: DB get() = state.value
  private val writeLock = Any()
  /** The db of the running change as last offered to the offer contributors. */
  private var offered = DB()
  /** The last change sent with [changeAsync]: changes run in the order they are sent, the later [changeSuspend] ones too. */
  private val lastSent = AtomicReference<Job>(Job().apply { complete() })

  init {
    last = this
    Store.fallback = { (last ?: this).db }
  }

  /** Runs [f] as one change; later reads see its writes; workers it starts begin after it. What it wrote and was not
   *  offered as written ([ChangeScope.offer]) is offered to the offer contributors at its end. */
  fun <T> changeSync(done: CompletableDeferred<Change> = CompletableDeferred(), f: ChangeScope.() -> T): T = synchronized(writeLock) {
    val before = state.value
    offered = before
    val impl = DbImpl(before, true)
    val scope = ChangeScope(this, impl, before)
    scope.meta[DeferredChangeKey] = done
    val r = Store.bind(impl) {
      val r = scope.f()
      do scope.offer() while (scope.runAtEnd())
      r
    }
    state.value = DB(impl.db.recs, before.version + 1, impl.db.ext)
    done.complete(Change(before, r))
    scope.started.forEach { it.start() }
    r
  }

  fun changeAsync(f: ChangeScope.() -> Unit): Deferred<Change> {
    val d = CompletableDeferred<Change>()
    val before = lastSent.getAndSet(d)
    // started even in a cancelled scope, so that [d] completes and no later change waits for ever
    coroutineScope.launch(start = CoroutineStart.ATOMIC) { runCatching { before.join(); changeSync(d, f) }.onFailure { d.completeExceptionally(it) } }
    return d
  }

  suspend fun <T> changeSuspend(f: ChangeScope.() -> T): T = withContext(coroutineScope.coroutineContext.minusKey(Job)) { lastSent.get().join(); changeSync(f = f) }

  fun <T> saga(f: suspend CoroutineScope.() -> T): Deferred<T> = coroutineScope.async { f() }

  internal fun offer(scope: ChangeScope) {
    val before = offered
    offered = scope.impl.db
    val novelty = novelty(before, offered)
    if (novelty.isNotEmpty()) ChangeScope(this, scope.impl, before, scope).let { part -> collect(OfferContributor.extensionPoint).forEach { with(it) { part.contribute(novelty) } } }
  }
}

/** Datoms whose value differs between [a] and [b] (new values; removed ones with a null value). */
private fun novelty(a: DB, b: DB): List<Datom> {
  if (a.recs === b.recs) return emptyList()
  val out = ArrayList<Datom>()
  for ((eid, rb) in b.recs) {
    val ra = a.recs[eid]
    if (ra === rb) continue
    for ((k, v) in rb.attrs) if (ra?.attrs?.get(k) != v) out.add(Datom(eid, k, v))
    ra?.attrs?.keys?.forEach { k -> if (k !in rb.attrs) out.add(Datom(eid, k, null)) }
  }
  for ((eid, ra) in a.recs) if (eid !in b.recs) ra.attrs.keys.forEach { out.add(Datom(eid, it, null)) }
  return out
}

internal fun runInitializers(cs: ChangeScope, e: Entity, c: KClass<*>) {
  pairs(EntityInitializer.extensionPoint).forEach { (k, v) ->
    if (k.java.isAssignableFrom(c.java)) with(v as EntityInitializer<Entity>) { cs.initialize(e) }
  }
}

class KernelMeta {
  private val map = ConcurrentHashMap<Any, Any>()
  operator fun <T> get(key: KernelMetaKey<T>): T? = map[key] as T?
  operator fun <T> set(key: KernelMetaKey<T>, value: T?) { if (value == null) map.remove(key) else map[key] = value }
}

val CoroutineContext.kernel: Kernel @JvmName("kernelOf") get() = this[Kernel] ?: Kernel.last ?: error("no kernel")
fun getKernel(ctx: CoroutineContext): Kernel = ctx.kernel
suspend fun kernel(): Kernel = coroutineContext.kernel
fun getLastKnownDb(kernel: Kernel): DB = kernel.db

suspend fun <T> change(f: ChangeScope.() -> T): T = kernel().changeSuspend(f)

/** Inside a change: the writes. [dbBefore] is the snapshot the change started from; a part of a change (`shared { }`,
 *  `register { }`) shares the [enclosing] change's meta and the workers it starts once done. */
open class ChangeScope(val kernel: Kernel, val impl: DbImpl, val dbBefore: DB, enclosing: ChangeScope? = null) {
  val meta: KernelMeta = enclosing?.meta ?: KernelMeta()
  val context: DbContext<Mut> get() = DbContext(impl)

  fun <T : Entity> new(c: KClass<T>, init: T.() -> Unit = {}): T = newEntity(c, init)
  @JvmName("new_") fun <T : Entity> new_(c: KClass<T>, init: T.() -> Unit = {}): T = newEntity(c, init)
  inline fun <reified T : Entity> new(noinline init: T.() -> Unit = {}): T = new(T::class, init)
  @JvmName("newExt") fun <T : Entity> KClass<T>.new(init: T.() -> Unit = {}): T = new(this, init)

  private fun <T : Entity> newEntity(c: KClass<T>, init: T.() -> Unit): T {
    val e = Store.create(c.java) as T
    e.init()
    if (e is DurableEntity && runCatching { e.uid }.getOrNull() == null) e.uid = UID.random()
    runInitializers(this, e, c)
    return e
  }

  fun delete(e: Entity) = Store.retract(e.eid)
  @JvmName("deleteExt") fun Entity.delete() = Store.retract(eid)

  fun <E : Entity, V> getOrCreate(prop: KProperty1<E, V>, value: V, init: E.() -> Unit): E =
    lookupOne(prop, value) ?: new(prop.javaGetter!!.declaringClass.kotlin as KClass<E>) { (prop as kotlin.reflect.KMutableProperty1<E, V>).set(this, value); init() }

  fun <T> shared(f: SharedChangeScope.() -> T): T = SharedChangeScope(this).f()

  fun <T> register(f: RegistrationContext.() -> T): T = RegistrationContext(this).f()

  /** Offers what this change wrote since the last offer to the offer contributors, as a part of the change whose db
   *  before is the one last offered. */
  fun offer() = kernel.offer(this)

  private val atEnd: MutableMap<Any, () -> Unit> = enclosing?.atEnd ?: LinkedHashMap()
  /** Runs [f] at the end of the change, once what it wrote has been offered; once for each [key]. */
  fun atEnd(key: Any, f: () -> Unit) { atEnd.putIfAbsent(key, f) }
  internal fun runAtEnd(): Boolean = atEnd.values.toList().also { atEnd.clear() }.onEach { it() }.isNotEmpty()

  // the member forms, for callers that do not import the top-level ones below
  fun worker(name: String = "worker", f: suspend CoroutineScope.() -> Unit): Job = startWorker(name, f)
  fun worker(f: kotlin.reflect.KSuspendFunction0<Unit>): Job = startWorker(f.name) { f() }
  fun cascadeDelete(a: Entity, b: Entity) { impl.db = impl.db.add("cascade", a.eid to b.eid) }
  fun <V> registerAll(ep: KeyedExtensionPoint<NoKey, V>, f: () -> List<V>) = f().forEach { v -> register(ep, NoKey) { v } }
  fun <V> registerAll(ep: KeyedExtensionPoint<NoKey, V>, list: List<V>) = list.forEach { v -> register(ep, NoKey) { v } }

  internal val started: MutableList<Job> = enclosing?.started ?: ArrayList()
}


/** Starts [f] on the kernel's scope once this change is done. */
fun ChangeScope.worker(name: String = "worker", f: suspend CoroutineScope.() -> Unit): Job = startWorker(name, f)
private fun ChangeScope.startWorker(name: String, f: suspend CoroutineScope.() -> Unit): Job =
  kernel.coroutineScope.launch(CoroutineName(name), CoroutineStart.LAZY) { f() }.also { started.add(it) }
fun ChangeScope.worker(f: kotlin.reflect.KSuspendFunction0<Unit>): Job = worker(f.name) { f() }
@JvmName("workerIn") fun worker(scope: ChangeScope, name: String, f: suspend CoroutineScope.() -> Unit): Job = scope.worker(name, f)

/** Deleting [b] deletes [a] too. */
fun ChangeScope.cascadeDelete(a: Entity, b: Entity) { impl.db = impl.db.add("cascade", a.eid to b.eid) }

/** The shared part of a change: the same store here. */
class SharedChangeScope(val changeScope: ChangeScope) : ChangeScope(changeScope.kernel, changeScope.impl, changeScope.dbBefore, changeScope)

/** Reads [f] with the kernel's current db, again after each change, as a flow of distinct values. */
fun <T> queryAsFlow(f: () -> T): Flow<T> = flow {
  val k = kernel()
  k.dbState.collect { db -> emit(asOf(db, f)) }
}.distinctUntilChanged()

inline fun <reified T : Entity> entitiesFlow(): Flow<T> = entitiesFlow(T::class)
fun <T : Entity> entitiesFlow(c: KClass<T>): Flow<T> = flow {
  val seen = HashSet<Long>()
  queryAsFlow { byEntityType(c) }.collect { s -> s.forEach { if (seen.add(it.eid)) emit(it) } }
}

suspend fun <T : Any> waitForNotNull(f: () -> T?): T = queryAsFlow(f).filterNotNull().first()
suspend fun waitFor(f: () -> Boolean) { queryAsFlow(f).first { it } }
suspend fun <T> collectLatestQuery(q: () -> T, f: suspend (T) -> Unit) = queryAsFlow(q).collectLatest(f)

class TrackedValue<T>(val value: T, private val query: () -> T) {
  /** Runs [f] in a change only if the tracked query still gives [value]. */
  suspend fun tryApply(f: ChangeScope.() -> Unit): Boolean = change { if (query() == value) { f(); true } else false }
}

/** Reads [f] with the kernel's current db, again after each change, emitting again when anything [f] read has changed. */
fun <T> track(f: () -> T): Flow<TrackedValue<T>> =
  queryAsFlow { Store.current().apply { reads = ArrayList() }.let { impl -> f() to impl.reads } }.map { TrackedValue(it.first, f) }

/** Runs [body] while [cond] holds, cancelling it when the condition stops holding. */
suspend fun <T> tryWithCondition(cond: () -> Boolean, body: suspend CoroutineScope.() -> T): T? = coroutineScope {
  val job = async { body() }
  val watcher = launch { waitFor { !cond() }; job.cancel() }
  try { job.await() } catch (e: CancellationException) { if (job.isCancelled && isActive) null else throw e } finally { watcher.cancel() }
}

suspend fun <T> withEntities(vararg entities: Entity, f: suspend CoroutineScope.() -> T): T = coroutineScope {
  val job = async { f() }
  val watcher = launch { waitFor { entities.any { !it.exists() } }; job.cancel() }
  try { job.await() } finally { watcher.cancel() }
}

/** Runs [f] for each entity of type [c], existing and created later, each cancelled once its entity is gone;
 *  suspends until cancelled. */
suspend fun <T : Entity> launchOnEachEntity(c: KClass<T>, f: suspend CoroutineScope.(T) -> Unit): Unit = coroutineScope {
  val kernel = kernel()
  // a body that fails reading its entity once the entity is gone ends with it, as if cancelled
  entitiesFlow(c).collect { e -> launch { runCatching { withEntities(e) { f(e) } }.onFailure { if (it !is CancellationException && asOf(kernel.db) { e.exists() }) throw it } } }
}
suspend inline fun <reified T : Entity> launchOnEachEntity(noinline f: suspend CoroutineScope.(T) -> Unit) = launchOnEachEntity(T::class, f)

/** Runs [f] in [kernel]'s scope once this entity no longer exists; called inside a change (that may create the
 *  entity), the wait starts once that change has committed. */
fun Entity.onDispose(kernel: Kernel, f: () -> Unit): Job {
  val inChange = Store.bound.get()?.mutable == true
  val version = kernel.db.version
  return kernel.coroutineScope.launch {
    if (inChange) kernel.dbState.first { it.version > version }
    waitFor { !exists() }
    f()
  }
}
@JvmName("onDisposeOf") fun onDispose(entity: Entity, kernel: Kernel, f: () -> Unit): Job = entity.onDispose(kernel, f)

fun <T> saga(kernel: Kernel, f: suspend CoroutineScope.() -> T): Deferred<T> = kernel.saga(f)
fun <T> saga(kernel: Kernel, entity: Entity, f: suspend CoroutineScope.() -> T): Deferred<T> = kernel.saga { withEntities(entity) { f() } }

val Entity.isShared: Boolean get() = this is SharedEntity
