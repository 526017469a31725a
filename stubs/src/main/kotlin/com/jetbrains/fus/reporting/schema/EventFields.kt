// Stand-in for the usage-statistics schema library: typed event fields with their validation rules.
package com.jetbrains.fus.reporting.schema

import kotlin.reflect.KClass

/** One nested object of an object-list field: field name to value. */
typealias FieldsValues = Map<String, Any?>

/** A named field of an event; [checked] gives a value as recorded, by the field's rule ([accepts] judges one value). */
abstract class EventField<out T>(val name: String, val description: String?) {
  abstract val type: String
  open fun accepts(value: Any?): Boolean = true
  /** [value] as recorded: itself (an enum by its name) when the rule accepts it, else [unmatched]. */
  open fun checked(value: Any?, unmatched: String): Any? = if (accepts(value)) (value as? Enum<*>)?.name ?: value else unmatched
  /** The rule in words, for the events scheme. */
  open val rule: List<String> get() = emptyList()
  override fun toString() = "$type:$name"
}

abstract class PrimitiveEventField<T : Any>(name: String, description: String?, private val klass: KClass<T>) : EventField<T>(name, description) {
  override val type: String get() = klass.simpleName!!.lowercase()
  override fun accepts(value: Any?) = klass.isInstance(value)
}

class IntEventField(name: String, description: String?) : PrimitiveEventField<Int>(name, description, Int::class)
class LongEventField(name: String, description: String?) : PrimitiveEventField<Long>(name, description, Long::class)
class FloatEventField(name: String, description: String?) : PrimitiveEventField<Float>(name, description, Float::class)
class DoubleEventField(name: String, description: String?) : PrimitiveEventField<Double>(name, description, Double::class)
class BooleanEventField(name: String, description: String?) : PrimitiveEventField<Boolean>(name, description, Boolean::class)

/** A string checked against a list of allowed values (read when first needed) and/or a regular expression. */
open class StringEventField(
  name: String,
  description: String?,
  allowedValues: (() -> Collection<String>)? = null,
  val regexp: String? = null,
) : EventField<String>(name, description) {
  val allowedValues: Set<String>? by lazy { allowedValues?.invoke()?.toSet() }
  private val compiled by lazy { regexp?.let(::Regex) }
  override val type get() = "string"
  override fun accepts(value: Any?): Boolean {
    val s = (value as? Enum<*>)?.name ?: value?.toString() ?: return false
    return (allowedValues?.contains(s) ?: true) && (compiled?.matches(s) ?: true)
  }
  override val rule get() = listOfNotNull(allowedValues?.let { "enum:" + it.sorted().joinToString("|") }, regexp?.let { "regexp:$it" })
}

class StringListEventField(name: String, description: String?, allowedValues: (() -> Collection<String>)? = null, regexp: String? = null) : EventField<List<String>>(name, description) {
  private val item = StringEventField(name, description, allowedValues, regexp)
  override val type get() = "array<string>"
  /** Each element is judged on its own; only a rejected one is replaced. */
  override fun checked(value: Any?, unmatched: String) = if (value is List<*>) value.map { item.checked(it, unmatched) } else unmatched
  override val rule get() = item.rule
}

class EnumEventField<T : Enum<*>>(name: String, description: String?, val enumClass: KClass<T>) : EventField<T>(name, description) {
  override val type get() = "enum"
  override fun accepts(value: Any?) = enumClass.isInstance(value)
  override val rule get() = listOf("enum:" + enumClass.java.enumConstants.joinToString("|") { it.name })
}

/** A list of nested objects whose fields are those of [descriptor]. */
class ObjectListEventField<D : FieldListDescription>(name: String, val descriptor: D, comment: String?) : EventField<List<FieldsValues>>(name, comment) {
  override val type get() = "array<object>"
  /** Each value of each object is judged by its own field; only a rejected one is replaced. */
  override fun checked(value: Any?, unmatched: String) = if (value !is List<*>) unmatched else value.map { o ->
    if (o !is Map<*, *>) unmatched else o.mapValues { (k, v) -> descriptor.fields.firstOrNull { it.name == k }?.checked(v, unmatched) ?: unmatched }
  }
}

/** A set of fields, declared in `init { field(...) }`. */
open class FieldListDescription {
  private val _fields = mutableListOf<EventField<*>>()
  val fields: List<EventField<*>> get() = _fields
  fun <F : EventField<*>> field(f: F): F = f.also { _fields += it }
}

object EventFields {
  fun Int(name: String, description: String? = null) = IntEventField(name, description)
  fun Long(name: String, description: String? = null) = LongEventField(name, description)
  fun Float(name: String, description: String? = null) = FloatEventField(name, description)
  fun Double(name: String, description: String? = null) = DoubleEventField(name, description)
  fun Boolean(name: String, description: String? = null) = BooleanEventField(name, description)
  fun String(name: String, allowedValues: List<String>, description: String? = null) = StringEventField(name, description, { allowedValues })
  fun StringList(name: String, allowedValues: List<String>, description: String? = null) = StringListEventField(name, description, { allowedValues })
  fun StringValidatedByInlineRegexp(fieldName: String, regexp: String, description: String? = null) = StringEventField(fieldName, description, regexp = regexp)
  inline fun <reified T : Enum<*>> Enum(name: String, description: String? = null) = EnumEventField(name, description, T::class)
  fun <D : FieldListDescription> ObjectList(name: String, description: () -> D, comment: String? = null) = ObjectListEventField(name, description(), comment)
  fun ObjectList(name: String, field1: EventField<*>, field2: EventField<*>, comment: String? = null): ObjectListEventField<FieldListDescription> =
    ObjectListEventField(name, FieldListDescription().apply { field(field1); field(field2) }, comment)
}
