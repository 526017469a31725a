// Stand-in for com.jetbrains.rhizomedb: entities, annotations, db context and the reads over the in-memory store.
package com.jetbrains.rhizomedb

import com.jetbrains.rhizomedb.impl.*
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty1
import kotlin.reflect.jvm.javaGetter

typealias EID = Long

interface Entity {
  val eid: EID
}

interface RetractableEntity : Entity {
  fun onRetract(): Callback? = Callback { }

  fun interface Callback {
    fun DbContext<Mut>.afterRetract()
  }
}

@Target(AnnotationTarget.PROPERTY) annotation class CascadeDeleteBy
@Target(AnnotationTarget.PROPERTY) annotation class CascadeDelete
@Target(AnnotationTarget.PROPERTY) annotation class Unique
@Target(AnnotationTarget.PROPERTY) annotation class Indexed
@Target(AnnotationTarget.PROPERTY) annotation class Many
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.CLASS) annotation class Ident(val ident: String = "")
@Target(AnnotationTarget.CLASS) annotation class Version(val version: String)

interface Q
interface Mut : Q

/** A db binding: [impl] is the snapshot or the running change's mutable state. */
class DbContext<out T>(val impl: DbImpl) {
  companion object {
    val threadBound: DbContext<Q> get() = DbContext(Store.current())
    fun isBound(): Boolean = Store.bound.get() != null
  }

  fun ensureMutable(): DbContext<Mut> = also { check(impl.mutable) { "not inside a change" } } as DbContext<Mut>
  fun <R> ensureMutable(f: DbContext<Mut>.() -> R): R = ensureMutable().f()
}

/** The importable form of the member. */
fun DbContext<*>.ensureMutable(): DbContext<Mut> = ensureMutable()

/** A low-level write applied by [mutate]. */
fun interface Mutation { fun apply(ctx: DbContext<Mut>) }
fun DbContext<Mut>.mutate(op: Mutation) = op.apply(this)

fun <T : Entity> DbContext<Mut>.new(c: KClass<T>, init: T.() -> Unit = {}): T = Store.bind(impl) { (Store.create(c.java) as T).apply(init) }
fun <T : Entity> DbContext<Mut>.new(eid: EID, c: KClass<T>, init: T.() -> Unit = {}): T = Store.bind(impl) { (Store.create(c.java, eid) as T).apply(init) }

data class Datom(val eid: EID, val attr: Long, val value: Any?)

/** Query result with the few combinators the project chains on it. */
class QueryResult<T>(val items: List<T>) : Iterable<T> by items
fun <T, R> QueryResult<T>.map(f: (T) -> R): QueryResult<R> = QueryResult(items.map(f))
fun <T> QueryResult<T>.filter(f: (T) -> Boolean): QueryResult<T> = QueryResult(items.filter(f))
fun <T, R : Comparable<R>> QueryResult<T>.maxBy(f: (T) -> R): T? = items.maxByOrNull(f)

/** Datoms matching entity [e] (any if null), attribute [attr] and value [v] (any if null). */
fun query(e: EID?, attr: KProperty<*>, v: Any?): QueryResult<Datom> {
  val a = Attrs.of(attr)
  return QueryResult(Store.db().recs.entries.sortedBy { it.key }.flatMap { (eid, rec) ->
    val x = rec.attrs[a.id]
    if ((e != null && e != eid) || x == null) emptyList()
    else (if (a.many) (x as Set<*>).toList() else listOf(x)).filter { v == null || it == v }.map { Datom(eid, a.id, it) }
  })
}

fun attribute1(prop: KProperty<*>): Long = Attrs.of(prop).id

/** The entity type the reference is taken on (`Sub::prop` names Sub even where a supertype declares the getter). */
private fun owner(prop: KProperty<*>): Class<*> =
  ((prop as? kotlin.jvm.internal.CallableReference)?.owner as? KClass<*>)?.java ?: prop.javaGetter!!.declaringClass

fun <E : Entity, V> lookup(prop: KProperty1<E, V>, value: V): Set<E> =
  Store.lookup(Store.db(), Attrs.of(prop), value, owner(prop)).toSet() as Set<E>
fun <E : Entity, V> lookupOne(prop: KProperty1<E, V>, value: V): E? = lookup(prop, value).firstOrNull()
@JvmName("lookupExt") fun <E : Entity, V> KProperty1<E, V>.lookup(value: V): Set<E> = lookup(this, value)
@JvmName("lookupOneExt") fun <E : Entity, V> KProperty1<E, V>.lookupOne(value: V): E? = lookupOne(this, value)
/** Entities of [prop]'s type whose [prop] names this entity (or holds it in a set). */
@JvmName("lookupRef") fun <E : Entity, V> Entity.lookup(prop: KProperty1<E, V>): Set<E> = lookup(prop as KProperty1<E, Any?>, this)
@JvmName("lookupOneRef") fun <E : Entity, V> Entity.lookupOne(prop: KProperty1<E, V>): E? = lookup(prop).firstOrNull()

fun <T : Entity> byEntityType(c: KClass<T>): Set<T> = Store.byType(Store.db(), c).toSet()
@JvmName("byEntityTypeExt") fun <T : Entity> KClass<T>.byEntityType(): Set<T> = byEntityType(this)
fun <T : Entity> singletonOrNull(c: KClass<T>): T? = byEntityType(c).firstOrNull()
fun <T : Entity> singleton(c: KClass<T>): T = singletonOrNull(c) ?: error("no ${c.simpleName}")
inline fun <reified T : Entity> singletonOrNull(): T? = singletonOrNull(T::class)
inline fun <reified T : Entity> singleton(): T = singleton(T::class)

fun entity(eid: EID): Entity? = Entities.get(Store.db(), eid)
fun exists(e: Entity): Boolean = Store.read(e, Store.db()[e.eid]?.types?.any { it.isInstance(e) } ?: false)
@JvmName("existsExt") fun Entity.exists(): Boolean = exists(this)
fun retractEntity(eid: EID) = Store.retract(eid)

/** Reads [f] against the snapshot [db]. */
fun <T> asOf(db: DB, f: () -> T): T = Store.bind(DbImpl(db, false), f)

private val typeIds = ConcurrentHashMap<Class<*>, Long>()
private val typeIdGen = AtomicLong(1)
fun entityType(c: KClass<*>): Long? = typeIds.getOrPut(c.java) { typeIdGen.getAndIncrement() }
fun entityType(eid: EID): Long? = Store.db()[eid]?.types?.firstOrNull()?.let { entityType(it.kotlin) }

val <T : Entity> T.entityClass: KClass<out T>
  get() = (Store.db()[eid]?.types?.firstOrNull { it.isInstance(this) } ?: this.javaClass.interfaces.first()).kotlin as KClass<out T>
