// Stand-in for the entity schema runtime the generated registrars/schemas/impls call: SchemaBuilder, the RT* functions,
// EntityFactory and BaseEntity. Attributes are resolved by property (see Attrs), so declaration flags are kept only.
package com.jetbrains.rhizomedb.impl

import com.jetbrains.rhizomedb.DbContext
import com.jetbrains.rhizomedb.Entity
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty1

interface EntityFactoryContainer
interface MutableEntityFactoryContainer : EntityFactoryContainer
class SchemaBuilder : MutableEntityFactoryContainer {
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

open class BaseEntity(override val eid: Long, type: KClass<*>, initialized: Boolean) : Entity {
  internal val entityKClass: KClass<*> = type
  constructor(eid: Long, entityType: KClass<*>, initialized: Boolean?) : this(eid, entityType, initialized == true)
  constructor(eid: Long?, entityClass: KClass<*>, initialized: Boolean) : this(eid!!, entityClass, initialized)
  override fun equals(other: Any?) = other is Entity && other.eid == eid
  override fun hashCode() = eid.hashCode()
  override fun toString() = "${entityKClass.simpleName}($eid)"
}

/** The eight attribute flags of a declaration; their names vary between registrars, so each naming has a constructor. */
class RTSchemaConstructor(val flags: List<Boolean?>) {
  constructor(mandatory: Boolean, unique: Boolean, cascadeDelete: Boolean, indexed: Boolean, search: Boolean, secure: Boolean, repeated: Boolean, composite: Boolean) : this(listOf(mandatory, unique, cascadeDelete, indexed, search, secure, repeated, composite))
  constructor(cardinalityOne: Boolean?, containment: Boolean, transactionScoped: Boolean, indexing: Boolean, fulltextIndexing: Boolean, unique: Boolean, required: Boolean, strictlyUnique: Boolean) : this(listOf(cardinalityOne, containment, transactionScoped, indexing, fulltextIndexing, unique, required, strictlyUnique))
  constructor(cascadeDelete: Boolean, index: Boolean?, indexAllTypes: Boolean, isUnique: Boolean, listElementType: Boolean, multi: Boolean, optional: Boolean, withDefault: Boolean) : this(listOf(cascadeDelete, index, indexAllTypes, isUnique, listElementType, multi, optional, withDefault))
  constructor(componentId: Boolean?, indexed: Boolean?, many: Boolean, identity: Boolean, unique: Boolean, tupleAttrs: Boolean, transient: Boolean, cascadeDeleteMany: Boolean) : this(listOf(componentId, indexed, many, identity, unique, tupleAttrs, transient, cascadeDeleteMany))
  constructor(compoundIndexed: Boolean, index: Boolean, many: Boolean?, indexAsString: Boolean, retractOnDelete: Boolean, lww: Boolean, spread: Boolean, overlay: Boolean) : this(listOf(compoundIndexed, index, many, indexAsString, retractOnDelete, lww, spread, overlay))
  constructor(custom: Boolean?, concrete: Boolean, unique: Boolean?, inherited: Boolean, final: Boolean, cascadeDelete: Boolean, indexed: Boolean, isComposite: Boolean) : this(listOf(custom, concrete, unique, inherited, final, cascadeDelete, indexed, isComposite))
  constructor(identity: Boolean, lifecycled: Boolean?, indexedMany: Boolean?, indexedOne: Boolean, indexed: Boolean, zed: Boolean, unique: Boolean, cardinalMany: Boolean) : this(listOf(identity, lifecycled, indexedMany, indexedOne, indexed, zed, unique, cardinalMany))
  constructor(indexed: Boolean?, cardOne: Boolean?, componentRefs: Boolean?, cascadeDeleteBy: Boolean, hasDefault: Boolean, noHistory: Boolean, lessRefs: Boolean, unique: Boolean) : this(listOf(indexed, cardOne, componentRefs, cascadeDeleteBy, hasDefault, noHistory, lessRefs, unique))
  constructor(indexed: Boolean, cardinalityOne: Boolean, isComposite: Boolean, hasDelegate: Boolean?, isUnique: Boolean, requires: Boolean, pinned: Boolean, isBasic: Boolean) : this(listOf(indexed, cardinalityOne, isComposite, hasDelegate, isUnique, requires, pinned, isBasic))
  constructor(indexed: Boolean?, unique: Boolean, cardinalityMany: Boolean, tuple: Boolean?, lens: Boolean, cascadeDeleteBy: Boolean, required: Boolean, noHistory: Boolean) : this(listOf(indexed, unique, cardinalityMany, tuple, lens, cascadeDeleteBy, required, noHistory))
  constructor(indexed: Boolean, uniqueValue: Boolean?, isComponent: Boolean, many: Boolean?, ifNotExists: Boolean, immutable: Boolean, isObject: Boolean, cascadeDelete: Boolean) : this(listOf(indexed, uniqueValue, isComponent, many, ifNotExists, immutable, isObject, cascadeDelete))
  constructor(indexing: Boolean?, isComponent: Boolean?, cardinalityMany: Boolean, identity: Boolean?, type: Boolean, skip: Boolean, isRetracted: Boolean, applyAttr: Boolean) : this(listOf(indexing, isComponent, cardinalityMany, identity, type, skip, isRetracted, applyAttr))
  constructor(indexless: Boolean, nullable: Boolean, indexedByEntity: Boolean?, indexedByValue: Boolean?, updownIndexed: Boolean, cascadeDelete: Boolean, multiple: Boolean, historical: Boolean) : this(listOf(indexless, nullable, indexedByEntity, indexedByValue, updownIndexed, cascadeDelete, multiple, historical))
  constructor(initialized: Boolean?, unique: Boolean, identity: Boolean?, required: Boolean?, cardinalityMany: Boolean, indexed: Boolean, unsafe: Boolean, fulltextIndexed: Boolean) : this(listOf(initialized, unique, identity, required, cardinalityMany, indexed, unsafe, fulltextIndexed))
  constructor(isCascadeDelete: Boolean, isCascadeDeleteBy: Boolean?, isComponent: Boolean?, isIndexed: Boolean?, isIndexedRef: Boolean, hasDefault: Boolean, isRequired: Boolean, isUnique: Boolean) : this(listOf(isCascadeDelete, isCascadeDeleteBy, isComponent, isIndexed, isIndexedRef, hasDefault, isRequired, isUnique))
  constructor(isComponent: Boolean?, isIndexed: Boolean?, isRef: Boolean?, isUnique: Boolean?, cardinalityOne: Boolean, optional: Boolean, bytesEquals: Boolean, disableCascadeDelete: Boolean) : this(listOf(isComponent, isIndexed, isRef, isUnique, cardinalityOne, optional, bytesEquals, disableCascadeDelete))
  constructor(isIndexed: Boolean, isUnique: Boolean, cardinalityOne: Boolean, isUpIndexed: Boolean, isComponent: Boolean?, noHistory: Boolean, isOpen: Boolean, isDerived: Boolean) : this(listOf(isIndexed, isUnique, cardinalityOne, isUpIndexed, isComponent, noHistory, isOpen, isDerived))
  constructor(isMultipleAttr: Boolean?, isOrderedAttr: Boolean, isUniqueAttr: Boolean, isIdentityAttr: Boolean, isIndexedAttr: Boolean?, isAffectedAttr: Boolean, isBackRefAttr: Boolean, hasImpactedAttr: Boolean) : this(listOf(isMultipleAttr, isOrderedAttr, isUniqueAttr, isIdentityAttr, isIndexedAttr, isAffectedAttr, isBackRefAttr, hasImpactedAttr))
  constructor(isOne: Boolean, isRef: Boolean?, isComponent: Boolean, isCascadeDelete: Boolean, isIndexed: Boolean?, isUnique: Boolean, isRetract: Boolean, isFence: Boolean) : this(listOf(isOne, isRef, isComponent, isCascadeDelete, isIndexed, isUnique, isRetract, isFence))
  constructor(isRequired: Boolean?, isRemote: Boolean?, isCascadeDeleteBy: Boolean, isCascadeDelete: Boolean, isIndexed: Boolean?, isIndexedRef: Boolean, isOwner: Boolean, isUnique: Boolean) : this(listOf(isRequired, isRemote, isCascadeDeleteBy, isCascadeDelete, isIndexed, isIndexedRef, isOwner, isUnique))
  constructor(isTx: Boolean, isComponent: Boolean, isIndexed: Boolean?, isIndexedByValue: Boolean, ordered: Boolean?, cardinalityMany: Boolean, tracked: Boolean, remoteWins: Boolean) : this(listOf(isTx, isComponent, isIndexed, isIndexedByValue, ordered, cardinalityMany, tracked, remoteWins))
  constructor(keyPart: Boolean?, optional: Boolean, repeated: Boolean?, hasDefault: Boolean, cardMany: Boolean?, backRef: Boolean, integrateIndependent: Boolean, associated: Boolean) : this(listOf(keyPart, optional, repeated, hasDefault, cardMany, backRef, integrateIndependent, associated))
  constructor(multi: Boolean, indexed: Boolean?, unique: Boolean?, autoincrement: Boolean, cardinalityOne: Boolean?, retractCascade: Boolean, highCardinalityModifiedSinceEveryTxId: Boolean, versioned: Boolean) : this(listOf(multi, indexed, unique, autoincrement, cardinalityOne, retractCascade, highCardinalityModifiedSinceEveryTxId, versioned))
  constructor(optional: Boolean?, cascadeDelete: Boolean?, unique: Boolean?, identity: Boolean, doc: Boolean?, indexed: Boolean, required: Boolean, component: Boolean) : this(listOf(optional, cascadeDelete, unique, identity, doc, indexed, required, component))
  constructor(optional: Boolean, enum: Boolean, indexed: Boolean, unique: Boolean?, cascadeDelete: Boolean?, nullable: Boolean, many: Boolean, fulltext: Boolean) : this(listOf(optional, enum, indexed, unique, cascadeDelete, nullable, many, fulltext))
  constructor(type: Boolean?, transient: Boolean, indexed: Boolean, unique: Boolean?, cardinalityOne: Boolean?, cardinalityMany: Boolean, sequence: Boolean, component: Boolean) : this(listOf(type, transient, indexed, unique, cardinalityOne, cardinalityMany, sequence, component))
  constructor(unique: Boolean, cardinalityOne: Boolean?, unindexed: Boolean, vae: Boolean?, index: Boolean?, aev: Boolean, identifying: Boolean, remove: Boolean) : this(listOf(unique, cardinalityOne, unindexed, vae, index, aev, identifying, remove))
  constructor(unique: Boolean?, indexed: Boolean?, cardinalityMany: Boolean, identifying: Boolean?, nullable: Boolean?, mandatory: Boolean, semantic: Boolean, hierarchyParent: Boolean) : this(listOf(unique, indexed, cardinalityMany, identifying, nullable, mandatory, semantic, hierarchyParent))
  constructor(unique: Boolean, owner: Boolean, indexed: Boolean?, cardinalityMany: Boolean?, cardinalityList: Boolean?, nullable: Boolean, specified: Boolean, isReference: Boolean) : this(listOf(unique, owner, indexed, cardinalityMany, cardinalityList, nullable, specified, isReference))
  constructor(used: Boolean?, unique: Boolean, indexed: Boolean?, cardinalityOne: Boolean?, isComponent: Boolean?, cascadeDelete: Boolean, avet: Boolean, isDuplicateValuesAllowed: Boolean) : this(listOf(used, unique, indexed, cardinalityOne, isComponent, cascadeDelete, avet, isDuplicateValuesAllowed))
}

// Each RT function comes as an extension on the builder and with the builder first; further overloads take the
// parameter names some registrars pass (told apart by nullability; positional calls pick the first form).
private typealias B = EntityFactoryContainer
private typealias C = RTSchemaConstructor
private fun B.declare(p: KProperty1<*, *>?): Long = Attrs.of(p!!).id

// --- RTsuperclass
@JvmName("RTsuperclassExt") fun B.RTsuperclass(superclass: KClass<*>) { (this as? SchemaBuilder)?.types?.add(superclass) }
@JvmName("RTsuperclassExt1") fun B.RTsuperclass(subclass: KClass<*>?) = RTsuperclass(subclass!!)
@JvmName("RTsuperclassExt3") fun <E, I, S> B.RTsuperclass(superclass: Any?) = RTsuperclass(superclass as KClass<*>)
inline fun <reified E> B.RTsuperclass() = RTsuperclass(E::class)
fun RTsuperclass(builder: B, superclass: KClass<*>) = builder.RTsuperclass(superclass)
@JvmName("RTsuperclassB1") fun RTsuperclass(builder: B?, class_: KClass<*>?) = builder!!.RTsuperclass(class_!!)
@JvmName("RTsuperclassB2") fun RTsuperclass(receiver: B, child: KClass<*>?) = receiver.RTsuperclass(child!!)

// --- RTfindAttribute
@JvmName("RTfindAttributeExt") fun <V, E> B.RTfindAttribute(property: KProperty1<E, V>): Long = declare(property)
@JvmName("RTfindAttributeExt1") fun <V, E> B.RTfindAttribute(key: KProperty1<E, V>?): Long = declare(key)
fun <V, E> RTfindAttribute(builder: B, property: KProperty1<E, V>): Long = builder.declare(property)
@JvmName("RTfindAttributeB1") fun <V, E> RTfindAttribute(receiver: B?, property: KProperty1<E, V>): Long = receiver!!.declare(property)

// --- RTaddPropertyToAttribute (the attribute is found again from the property)
@JvmName("RTaddPropertyToAttributeExt") fun <E, V> B.RTaddPropertyToAttribute(attr: Long, property: KProperty1<E, V>) { declare(property) }
@JvmName("RTaddPropertyToAttribute3") fun <R, V, E> B.RTaddPropertyToAttribute(attr: Long?, property: KProperty1<E, V>) { declare(property) }
@JvmName("RTaddPropertyToAttributeExt1") fun <E, V> B.RTaddPropertyToAttribute(id: Long, prop: KProperty1<E, V>?) { declare(prop) }
@JvmName("RTaddPropertyToAttributeExt2") fun <E, V> B.RTaddPropertyToAttribute(superAttr: Long?, extension: KProperty1<E, V>?) { declare(extension) }
fun <E, V> RTaddPropertyToAttribute(builder: B, attr: Long, property: KProperty1<E, V>) { builder.declare(property) }
@JvmName("RTaddPropertyToAttributeB1") fun <E, V> RTaddPropertyToAttribute(builder: B?, pit: Long, prop: KProperty1<E, V>) { builder!!.declare(prop) }
@JvmName("RTaddPropertyToAttributeB2") fun <E, V> RTaddPropertyToAttribute(receiver: B, eid: Long?, property: KProperty1<E, V>) { receiver.declare(property) }
@JvmName("RTaddPropertyToAttributeB3") fun <E, V> RTaddPropertyToAttribute(schemaBuilder: B, attr: Long, element: KProperty1<E, V>?) { schemaBuilder.declare(element) }

// --- RTdeclareAttribute (and its mangled twin)
@JvmName("RTdeclareAttributeExt") fun <V, E> B.RTdeclareAttribute(property: KProperty1<E, V>, name: String, schema: C): Long = declare(property)
@JvmName("RTdeclareAttributeExt1") fun <V, E> B.RTdeclareAttribute(property: KProperty1<E, V>?, name: String, lookupCardinality: C): Long = declare(property)
@JvmName("RTdeclareAttributeExt2") fun <V, E> B.RTdeclareAttribute(prop: KProperty1<*, *>, attrId: String?, constructor: C): Long = declare(prop)
@JvmName("RTdeclareAttributeExt3") fun <V, E> B.RTdeclareAttribute(prop: KProperty1<E, V>?, name: String?, constructorArgs: C): Long = declare(prop)
@JvmName("RTdeclareAttributeExt4") fun <V, E> B.RTdeclareAttribute(property: KProperty1<E, V>, id: String, schemaConstructor: C?): Long = declare(property)
@JvmName("RTdeclareAttributeExt5") fun <A, Z> B.RTdeclareAttribute(property: KProperty1<*, *>, name: String?, schema: C?): Long = declare(property)
fun <V, E> RTdeclareAttribute(builder: B, property: KProperty1<E, V>, name: String, schema: C): Long = builder.declare(property)
@JvmName("RTdeclareAttributeB2") fun <V> RTdeclareAttribute(builder: B, property: KProperty1<*, V>, name: String?, schema: C?): Long = builder.declare(property)
@JvmName("RTdeclareAttributeB1") fun <V, E> RTdeclareAttribute(schemaBuilder: B?, element: KProperty1<E, V>, name: String, schemaConstructor: C): Long = schemaBuilder!!.declare(element)
@JvmName("RTdeclareAttribute_fnNvajEExt") fun <V, E> B.RTdeclareAttribute_fnNvajE(property: KProperty1<E, V>, name: String, schema: C): Long = declare(property)
@JvmName("RTdeclareAttribute_fnNvajEExt1") fun <V, E> B.RTdeclareAttribute_fnNvajE(prop: KProperty1<E, V>?, raw: String, schemaConstructor: C): Long = declare(prop)
fun <V, E> RTdeclareAttribute_fnNvajE(builder: B, property: KProperty1<E, V>, name: String, schema: C): Long = builder.declare(property)
@JvmName("RTdeclareAttribute_fnNvajEB2") fun <V> RTdeclareAttribute_fnNvajE(builder: B, property: KProperty1<*, V>, name: String?, schema: C?): Long = builder.declare(property)
@JvmName("RTdeclareAttribute_fnNvajEB1") fun <V, E> RTdeclareAttribute_fnNvajE(receiver: B?, property: KProperty1<E, V>, name: String, schemaConstructor: C): Long = receiver!!.declare(property)

// --- RTget / RTset (the value type comes from the caller's cast or expected type)
fun <T> RTget(entity: Entity, attribute: Long): T = Store.get(entity.eid, Attrs.byId[attribute]!!) as T
@JvmName("RTgetExt") fun <T> Entity.RTget(attr: Long): T = RTget(this, attr)
fun RTset(entity: Entity, attr: Long, value: Any?) = Store.set(entity.eid, Attrs.byId[attr]!!, value)
@JvmName("RTsetT") fun <T> RTset(entity: Entity?, attr: Long, value: T) = RTset(entity!!, attr, value)
@JvmName("RTsetExt") fun Entity.RTset(attr: Long, value: Any?) = RTset(this, attr, value)

/** Entities of type [c] whose [prop] holds [value] in [db]. */
fun <E : Any> lookupImpl(db: DbImpl, prop: KProperty<*>, value: Any?, c: KClass<E>): Iterable<E> =
  Store.lookup(db.db, Attrs.of(prop), value, c.java) as List<E>
