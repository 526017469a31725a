// Stand-in for the entity database core: an in-memory store of entity id -> types and attribute values,
// immutable snapshots (DB) and the mutable view a change writes through (DbImpl).
package com.jetbrains.rhizomedb.impl

import com.jetbrains.rhizomedb.*
import kotlinx.collections.immutable.*
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.javaGetter
import kotlin.reflect.jvm.javaSetter

class Rec(val types: PersistentSet<Class<*>>, val attrs: PersistentMap<Long, Any>)

/** An immutable snapshot of the store. */
class DB(val recs: PersistentMap<Long, Rec> = persistentHashMapOf(), val version: Long = 0,
         val ext: PersistentMap<Any, PersistentList<Any?>> = persistentHashMapOf()) {
  operator fun get(eid: Long): Rec? = recs[eid]
  fun with(recs: PersistentMap<Long, Rec>) = DB(recs, version, ext)
  fun add(key: Any, v: Any?) = DB(recs, version, ext.put(key, (ext[key] ?: persistentListOf()).add(v)))
}

class AttrInfo(val id: Long, val key: String, val propName: String, val many: Boolean, val unique: Boolean) {
  override fun toString() = key
}

/** Attribute registry: one attribute per "<declaring interface>/<property>". */
object Attrs {
  private val ids = AtomicLong(1)
  val byKey = ConcurrentHashMap<String, AttrInfo>()
  val byId = ConcurrentHashMap<Long, AttrInfo>()
  private val byGetter = ConcurrentHashMap<Method, AttrInfo>()

  private fun supers(c: Class<*>): List<Class<*>> = listOf(c) + c.interfaces.flatMap { supers(it) } + listOfNotNull(c.superclass).flatMap { supers(it) }

  private fun declares(c: Class<*>, getter: String) = c.isInterface && c.declaredMethods.any { it.name == getter && it.parameterCount == 0 }

  /** The interface that first declares [getter] in [cls]'s hierarchy. */
  fun topDeclaring(cls: Class<*>, getter: String): Class<*> {
    val all = supers(cls).distinct().filter { declares(it, getter) }
    return all.firstOrNull { c -> all.none { o -> o !== c && o.isAssignableFrom(c) } } ?: cls
  }

  fun annotations(cls: Class<*>, name: String): List<Annotation> =
    supers(cls).distinct().filter { it.isInterface }.flatMap { c ->
      c.kotlin.memberProperties.filter { it.name == name }.flatMap { it.annotations }
    }

  fun info(cls: Class<*>, name: String, getter: String): AttrInfo {
    val top = topDeclaring(cls, getter)
    val key = "${top.name}/$name"
    byKey[key]?.let { return it }
    val prop = runCatching { top.kotlin.memberProperties.firstOrNull { it.name == name } }.getOrNull()
    val anns = annotations(top, name)
    val many = anns.any { it is Many } || prop?.returnType?.classifier == Set::class
    val unique = anns.any { it is Unique }
    return synchronized(this) {
      byKey.getOrPut(key) { AttrInfo(ids.getAndIncrement(), key, name, many, unique).also { byId[it.id] = it } }
    }
  }

  fun of(prop: KProperty<*>): AttrInfo {
    val g = prop.javaGetter ?: error("no getter for $prop")
    return byGetter.getOrPut(g) { info(g.declaringClass, prop.name, g.name) }
  }

  fun ofGetter(m: Method, name: String): AttrInfo = byGetter.getOrPut(m) { info(m.declaringClass, name, m.name) }

  private val typeFlags = ConcurrentHashMap<Pair<Class<*>, Long>, Int>()
  /** bit 1: @CascadeDeleteBy, bit 2: @CascadeDelete, for attribute [a] as seen from entity type [t]. */
  fun flags(t: Class<*>, a: AttrInfo): Int = typeFlags.getOrPut(t to a.id) {
    val anns = annotations(t, a.propName)
    (if (anns.any { it is CascadeDeleteBy }) 1 else 0) or (if (anns.any { it is CascadeDelete }) 2 else 0)
  }
}

/** Entity type -> factory, from the registrars; types without one get a proxy over the store. */
object Entities {
  val factories = ConcurrentHashMap<Class<*>, EntityFactory>()
  private val cache = ConcurrentHashMap<Pair<Long, Class<*>>, Entity>()

  fun register(r: SchemaRegistrar) {
    val b = SchemaBuilder()
    val f = with(r) { b.registerSchema() }
    val t = (f.create(0L, false) as? BaseEntity)?.entityKClass?.java ?: b.types.firstOrNull()?.java ?: return
    factories[t] = f
  }

  fun make(eid: Long, type: Class<*>): Entity = cache.getOrPut(eid to type) {
    factories[type]?.create(eid, true) ?: proxy(eid, type)
  }

  /** The entity with [eid] as an instance of [want] (or of its first type), or null if it is absent in [db]. */
  fun get(db: DB, eid: Long, want: Class<*>? = null): Entity? {
    val rec = db[eid] ?: return null
    val ts = if (want == null) rec.types else rec.types.filter { want.isAssignableFrom(it) }
    val t = ts.firstOrNull { t -> ts.none { o -> o !== t && t.isAssignableFrom(o) } } ?: return null
    return make(eid, t)
  }

  private fun proxy(eid: Long, type: Class<*>): Entity =
    Proxy.newProxyInstance(type.classLoader, arrayOf(type), ProxyHandler(eid, type)) as Entity
}

private class ProxyHandler(val eid: Long, val type: Class<*>) : InvocationHandler {
  override fun invoke(proxy: Any, m: Method, args: Array<out Any?>?): Any? {
    val n = args?.size ?: 0
    when {
      m.name == "getEid" && n == 0 -> return eid
      m.name == "equals" && n == 1 -> return (args!![0] as? Entity)?.eid == eid
      m.name == "hashCode" && n == 0 -> return eid.hashCode()
      m.name == "toString" && n == 0 -> return "${type.simpleName}($eid)"
    }
    if (m.isDefault) return InvocationHandler.invokeDefault(proxy, m, *(args ?: emptyArray()))
    defaultImpl(m)?.let { return it.invoke(null, proxy, *(args ?: emptyArray())) }
    val prop = propOf(m)
    if (prop != null) {
      val (name, isGet) = prop
      val a = Attrs.ofGetter(getterOf(m, name), name)
      // A value-class attribute is kept boxed, as the generated implementations and lookups pass it;
      // its mangled accessors take and give the underlying value.
      val vc = if (m.name.contains('-')) valueClassOf(m, name) else null
      if (vc != null) {
        return if (isGet) Store.get(eid, a)?.let { v -> if (m.returnType.isInstance(v)) v else vc.java.getMethod("unbox-impl").invoke(v) }
        else { Store.set(eid, a, args!![0]?.let { v -> if (vc.isInstance(v)) v else vc.java.methods.first { it.name == "box-impl" }.invoke(null, v) }); null }
      }
      return if (isGet) Store.get(eid, a) else { Store.set(eid, a, args!![0]); null }
    }
    if (m.name == "onRetract" && n == 0) return RetractableEntity.Callback { }
    error("no implementation of ${m.name} on ${type.name}")
  }

  private fun defaultImpl(m: Method): Method? = runCatching {
    Class.forName(m.declaringClass.name + "\$DefaultImpls", false, m.declaringClass.classLoader)
      .methods.firstOrNull { it.name == m.name && it.parameterTypes.drop(1) == m.parameterTypes.toList() }
  }.getOrNull()

  private fun getterOf(m: Method, name: String): Method =
    if (m.parameterCount == 0) m else m.declaringClass.methods.first { it.parameterCount == 0 && (it.name.substringBefore('-') == "get${cap(name)}" || it.name == name) }

  private fun valueClassOf(m: Method, name: String): KClass<*>? =
    (m.declaringClass.kotlin.memberProperties.firstOrNull { it.name == name }?.returnType?.classifier as? KClass<*>)?.takeIf { it.isValue }

  private fun cap(s: String) = s.replaceFirstChar { it.uppercase() }

  private fun propOf(m: Method): Pair<String, Boolean>? {
    val props = m.declaringClass.kotlin.memberProperties
    for (p in props) {
      if (p.javaGetter == m) return p.name to true
      if (p is kotlin.reflect.KMutableProperty1<*, *> && m.parameterCount == 1 && p.javaSetter == m) return p.name to false
    }
    return null
  }
}

/** The database as seen by the current thread: a snapshot, or the mutable state of the running change. */
class DbImpl(@Volatile var db: DB, val mutable: Boolean) {
  /** What a tracked query read, in order: each key with the value read. */
  var reads: MutableList<Any?>? = null
}

object Store {
  val eids = AtomicLong(1000)
  val bound = ThreadLocal<DbImpl?>()
  /** The db read outside a change or query binding (the last kernel's current db). */
  @Volatile var fallback: () -> DB = { DB() }

  fun current(): DbImpl = bound.get() ?: DbImpl(fallback(), false)
  fun db(): DB = current().db

  fun <T> bind(impl: DbImpl, f: () -> T): T {
    val old = bound.get(); bound.set(impl)
    try { return f() } finally { bound.set(old) }
  }

  fun mut(): DbImpl = current().also { check(it.mutable) { "entity write outside a change" } }

  /** Gives [v], read under [key], logging the read in a tracked query. */
  fun <T> read(key: Any, v: T): T = v.also { bound.get()?.reads?.add(key to v) }

  fun get(eid: Long, a: AttrInfo): Any? {
    val v = db()[eid]?.attrs?.get(a.id)
    return read(eid to a.id, if (a.many) v ?: emptySet<Any>() else v)
  }

  fun set(eid: Long, a: AttrInfo, value: Any?) {
    val impl = mut(); val db = impl.db
    val rec = db[eid] ?: error("entity $eid does not exist")
    val v: Any? = if (a.many && value is Collection<*>) value.filterNotNull().toPersistentSet().takeIf { it.isNotEmpty() } else value
    if (a.unique && v != null) {
      val other = db.recs.entries.firstOrNull { it.key != eid && it.value.attrs[a.id] == v }
      check(other == null) { "unique attribute $a: value $v already held by ${other!!.key}" }
    }
    impl.db = db.with(db.recs.put(eid, Rec(rec.types, if (v == null) rec.attrs.remove(a.id) else rec.attrs.put(a.id, v))))
  }

  fun create(type: Class<*>, eid: Long = eids.incrementAndGet()): Entity {
    val impl = mut(); val db = impl.db
    val rec = db[eid]
    impl.db = db.with(db.recs.put(eid, Rec((rec?.types ?: persistentSetOf()).add(type), rec?.attrs ?: persistentHashMapOf())))
    return Entities.make(eid, type)
  }

  private fun refers(v: Any, eid: Long) = (v is Entity && v.eid == eid) || (v is Set<*> && v.any { it is Entity && it.eid == eid })

  /**
   * Retract [eid], cascading. Every retracted entity's onRetract runs on the database as it was before the cascade, then
   * the records go and the callbacks run.
   */
  fun retract(eid: Long) {
    val impl = mut(); val db = impl.db
    val callbacks = ArrayList<RetractableEntity.Callback>()
    val todo = ArrayDeque(listOf(eid)); val done = HashSet<Long>()
    while (todo.isNotEmpty()) {
      val e = todo.removeFirst()
      val rec = db[e] ?: continue
      if (!done.add(e)) continue
      for (t in rec.types) (Entities.make(e, t) as? RetractableEntity)?.onRetract()?.let { callbacks.add(it) }
      // forward cascade: @CascadeDelete on e's own attributes
      for ((aid, v) in rec.attrs) {
        val a = Attrs.byId[aid] ?: continue
        if (rec.types.any { Attrs.flags(it, a) and 2 != 0 })
          (if (v is Set<*>) v else listOf(v)).forEach { if (it is Entity) todo.add(it.eid) }
      }
      // explicit cascadeDelete(a, b) pairs: deleting b deletes a
      db.ext["cascade"]?.forEach { p -> p as Pair<Long, Long>; if (p.second == e) todo.add(p.first) }
      // reverse: entities naming e through @CascadeDeleteBy go with it
      for ((other, orec) in db.recs) for ((aid, v) in orec.attrs) {
        val a = Attrs.byId[aid]
        if (refers(v, e) && a != null && orec.types.any { Attrs.flags(it, a) and 1 != 0 }) todo.add(other)
      }
    }
    // the records go; the entities that stay drop their references to them
    var recs = db.recs - done
    for ((other, orec) in recs) {
      var attrs = orec.attrs
      for ((aid, v) in orec.attrs) {
        if (done.none { refers(v, it) }) continue
        attrs = if (v is Set<*>) (v as PersistentSet<Any>).removeAll { it is Entity && it.eid in done }.let { if (it.isEmpty()) attrs.remove(aid) else attrs.put(aid, it) } else attrs.remove(aid)
      }
      if (attrs !== orec.attrs) recs = recs.put(other, Rec(orec.types, attrs))
    }
    impl.db = db.with(recs)
    val ctx = DbContext<Mut>(impl)
    callbacks.forEach { cb -> with(cb) { ctx.afterRetract() } }
  }

  fun <T : Any> byType(db: DB, c: KClass<T>): List<T> = read(c,
    db.recs.entries.sortedBy { it.key }.mapNotNull { (eid, rec) -> if (rec.types.any { c.java.isAssignableFrom(it) }) Entities.get(db, eid, c.java) as T else null })

  fun lookup(db: DB, a: AttrInfo, value: Any?, want: Class<*>? = null): List<Entity> = read(listOf(a.id, value, want),
    db.recs.entries.sortedBy { it.key }.mapNotNull { (eid, rec) ->
      val v = rec.attrs[a.id]
      if (if (a.many) v is Set<*> && value in v else v == value) Entities.get(db, eid, want) else null
    })
}
