/*
 * Wraps one string that names a grouping rule type.
 */
package fleet.frontend.places

data class GroupingRuleType(val type: String)
