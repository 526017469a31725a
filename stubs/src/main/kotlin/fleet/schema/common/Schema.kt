// Stand-in for fleet.schema.common: value schemas of settings (types, ranges, exact values, objects) that check values.
package fleet.schema.common

import com.jetbrains.rhizomedb.Entity
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.full.isSubclassOf

/** Says which values a setting accepts. */
abstract class Schema {
  abstract fun accepts(value: Any?): Boolean
}

/** Values of [type] (any value when null), with the given [kind] of meaning (e.g. a relative directory path). */
open class TypeSchema(val type: KClass<*>?, val kind: Any? = null) : Schema() {
  override fun accepts(value: Any?) = type == null || type.isInstance(value)
  override fun toString() = "TypeSchema(${type?.simpleName}${kind?.let { ", $it" } ?: ""})"
}

/** Exactly the values of [variants] (computed when first needed). */
open class ExactValueSchema<T : Any>(val type: KClass<T>?, variants: () -> Set<T>) : Schema() {
  constructor(variants: () -> Set<T>) : this(null, variants)
  val variants: Set<T> by lazy(variants)
  override fun accepts(value: Any?) = value in variants
}

class EnumSchema(val enumClass: KClass<out Enum<*>>) : ExactValueSchema<Enum<*>>(null, { enumClass.java.enumConstants.toSet() }) {
  override fun accepts(value: Any?) = enumClass.isInstance(value) || (value is String && variants.any { it.name == value })
}

/** Values of the [range] (computed when first needed). */
class ValueRangeSchema<T : Comparable<T>>(val type: KClass<T>?, range: () -> ClosedRange<T>) : Schema() {
  constructor(range: () -> ClosedRange<T>) : this(null, range)
  val range: ClosedRange<T> by lazy(range)
  @Suppress("UNCHECKED_CAST")
  override fun accepts(value: Any?) = (type == null || type.isInstance(value)) && runCatching { (value as T) in range }.getOrDefault(false)
}

/** Lists whose items all fit [item]. */
class ArraySchema(val item: Schema) : Schema() {
  override fun accepts(value: Any?) = value is Collection<*> && value.all(item::accepts)
}

/** Objects (maps) with the given [properties]; a property not listed is accepted when [treatUnexpectedPropertyAsUnused]. */
class ObjectSchema(val properties: Map<String, Pair<Boolean, Schema>>, val treatUnexpectedPropertyAsUnused: Boolean) : Schema() {
  override fun accepts(value: Any?): Boolean {
    val m = value as? Map<*, *> ?: return false
    return properties.all { (name, p) -> if (name in m) p.second.accepts(m[name]) else p.first } &&
           (treatUnexpectedPropertyAsUnused || m.keys.all { it in properties })
  }
}

/** Objects whose [discriminator] property picks the case they must fit. */
class TypedObjectSchema(val discriminator: String, val cases: Map<String, ObjectSchema>, val fallback: ObjectSchema) : Schema() {
  override fun accepts(value: Any?): Boolean {
    val m = value as? Map<*, *> ?: return false
    return (cases[m[discriminator]] ?: fallback).accepts(m)
  }
}

/** Values that fit any of [alternatives]. */
class AnyOfSchema(val alternatives: List<Schema>) : Schema() {
  override fun accepts(value: Any?) = alternatives.any { it.accepts(value) }
}

class SchemaDsl {
  internal val alternatives = mutableListOf<Schema>()
  fun canBe(type: KClass<*>, kind: Any? = null) { alternatives += TypeSchema(type, kind) }
  fun canBe(schema: Schema) { alternatives += schema }
  fun canBeObject(f: ObjectDsl.() -> Unit) { alternatives += ObjectDsl().apply(f).build() }
  fun canBeArrayOf(f: SchemaDsl.() -> Unit) { alternatives += ArraySchema(schema(f)) }
  fun canBeTypedObject(discriminator: String, f: TypedObjectDsl.() -> Unit) { alternatives += TypedObjectDsl(discriminator).apply(f).build() }
  internal fun build(): Schema = alternatives.singleOrNull() ?: AnyOfSchema(alternatives.toList())
}

class ObjectDsl {
  private val properties = LinkedHashMap<String, Pair<Boolean, Schema>>()
  var treatUnexpectedPropertyAsUnused: Boolean = false
  fun property(name: String, optional: Boolean = false, schema: Schema) { properties[name] = optional to schema }
  fun property(name: String, optional: Boolean = false, f: SchemaDsl.() -> Unit) = property(name, optional, schema(f))
  internal fun build() = ObjectSchema(properties.toMap(), treatUnexpectedPropertyAsUnused)
}

class TypedObjectDsl(private val discriminator: String) {
  /** Properties that every case has. */
  var prebuild: ObjectDsl.() -> Unit = {}
  private val cases = LinkedHashMap<String, ObjectDsl.() -> Unit>()
  fun case(id: String, f: ObjectDsl.() -> Unit) { cases[id] = f }
  internal fun build() = TypedObjectSchema(discriminator, cases.mapValues { (_, f) -> ObjectDsl().apply(prebuild).apply(f).build() },
                                           ObjectDsl().apply(prebuild).build())
}

fun schema(f: SchemaDsl.() -> Unit): Schema = SchemaDsl().apply(f).build()

/** A schema that may contain itself. */
fun SchemaDsl.recursiveSchema(f: SchemaDsl.() -> Unit) = canBe(schema(f))

/** The schema of values of [type]: enums list their constants, collections check their items, others their class. */
fun schemaForType(type: KType, defaultValue: Any?): Schema {
  val c = type.classifier as? KClass<*> ?: return TypeSchema(null)
  @Suppress("UNCHECKED_CAST")
  return when {
    c.java.isEnum -> EnumSchema(c as KClass<out Enum<*>>)
    c.isSubclassOf(Collection::class) -> ArraySchema(type.arguments.firstOrNull()?.type?.let { schemaForType(it, null) } ?: TypeSchema(null))
    c == Int::class || c == Long::class || c == Float::class || c == Double::class -> TypeSchema(c)
    else -> TypeSchema(if (defaultValue == null || c.isInstance(defaultValue)) c else null)
  }
}
@JvmName("schemaForTypeExt") fun KType.schemaForType(defaultValue: Any?): Schema = schemaForType(this, defaultValue)

/** Documentation of a setting, keyed by the setting's key. */
interface SchemaDocumentationEntity : Entity {
  val key: String
  val documentation: Result<String>?
}
