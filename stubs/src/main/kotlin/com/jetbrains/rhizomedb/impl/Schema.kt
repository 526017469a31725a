// Stand-in for the entity schema runtime the generated registrars/schemas/impls call: SchemaBuilder, the RT* functions,
// EntityFactory and BaseEntity. Attributes are resolved by property (see Attrs), so declaration flags are kept only.
package com.jetbrains.rhizomedb.impl

import com.jetbrains.rhizomedb.DbContext
import com.jetbrains.rhizomedb.Entity
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty1

class SchemaBuilder {
  val types = ArrayList<KClass<*>>()
}

interface SchemaRegistrar {
  fun SchemaBuilder.registerSchema(): EntityFactory
}

interface EntityFactory {
  fun create(eid: Long, initialized: Boolean): Entity
}

/** Registers the generated schemas (call once at start, before entities are created). */
fun registerSchemas(vararg registrars: SchemaRegistrar) = registrars.forEach { Entities.register(it) }

open class BaseEntity(override val eid: Long, val type: KClass<*>, val initialized: Boolean) : Entity {
  constructor(eid: Long, entityType: KClass<*>, initialized: Boolean?) : this(eid, entityType, initialized == true)
  constructor(eid: Long?, entityClass: KClass<*>, initialized: Boolean) : this(eid!!, entityClass, initialized)
  override fun equals(other: Any?) = other is Entity && other.eid == eid
  override fun hashCode() = eid.hashCode()
  override fun toString() = "${type.simpleName}($eid)"
}

class RTSchemaConstructor(vararg val flags: Boolean)

// --- RTsuperclass
@JvmName("RTsuperclassExt") fun SchemaBuilder.RTsuperclass(superclass: KClass<*>) { types.add(superclass) }
@JvmName("RTsuperclassExt3") fun <E, I, S> SchemaBuilder.RTsuperclass(superclass: KClass<*>?) { types.add(superclass!!) }
fun RTsuperclass(builder: SchemaBuilder, superclass: KClass<*>) = builder.RTsuperclass(superclass)
inline fun <reified E> SchemaBuilder.RTsuperclass() = RTsuperclass(E::class)

// --- RTfindAttribute
@JvmName("RTfindAttributeExt") fun <V, E> SchemaBuilder.RTfindAttribute(property: KProperty1<E, V>): Long? = Attrs.of(property).id
fun <V, E> RTfindAttribute(builder: SchemaBuilder, property: KProperty1<E, V>): Long? = Attrs.of(property).id

// --- RTaddPropertyToAttribute
@JvmName("RTaddPropertyToAttributeExt") fun <E, V> SchemaBuilder.RTaddPropertyToAttribute(attr: Long, property: KProperty1<E, V>) { Attrs.of(property) }
@JvmName("RTaddPropertyToAttribute3")
fun <R, V, E> SchemaBuilder.RTaddPropertyToAttribute(attr: Long?, property: KProperty1<E, V>) { Attrs.of(property) }
fun <E, V> RTaddPropertyToAttribute(builder: SchemaBuilder, attr: Long, property: KProperty1<E, V>) { Attrs.of(property) }

// --- RTdeclareAttribute (and its mangled twin)
@JvmName("RTdeclareAttributeExt") fun <V, E> SchemaBuilder.RTdeclareAttribute(property: KProperty1<E, V>, name: String, schema: RTSchemaConstructor): Long = Attrs.of(property).id
fun <V, E> RTdeclareAttribute(builder: SchemaBuilder, property: KProperty1<E, V>, name: String, schema: RTSchemaConstructor): Long = Attrs.of(property).id
@JvmName("RTdeclareAttribute_fnNvajEExt") fun <V, E> SchemaBuilder.RTdeclareAttribute_fnNvajE(property: KProperty1<E, V>, name: String, schema: RTSchemaConstructor): Long = Attrs.of(property).id
fun <V, E> RTdeclareAttribute_fnNvajE(builder: SchemaBuilder, property: KProperty1<E, V>, name: String, schema: RTSchemaConstructor): Long = Attrs.of(property).id

// --- RTget / RTset
fun RTget(entity: Entity, attribute: Long): Any? = Store.get(entity.eid, Attrs.byId[attribute]!!)
@JvmName("RTgetT")
fun <T> RTget(entity: Entity?, attribute: Long): T = RTget(entity!!, attribute) as T
@JvmName("RTgetExt") fun Entity.RTget(attr: Long): Any? = RTget(this, attr)
fun RTset(entity: Entity, attr: Long, value: Any?) = Store.set(entity.eid, Attrs.byId[attr]!!, value)
@JvmName("RTsetT")
fun <T> RTset(entity: Entity?, attr: Long, value: T) = RTset(entity!!, attr, value)
@JvmName("RTsetExt") fun Entity.RTset(attr: Long, value: Any?) = RTset(this, attr, value)

/** Entities of type [c] whose [prop] holds [value] in [db]. */
fun <E : Any> lookupImpl(db: DbImpl, prop: KProperty<*>, value: Any?, c: KClass<E>): Iterable<E> =
  Store.lookup(db.db, Attrs.of(prop), value, c.java) as List<E>
