package fleet.frontend.places

/**
 * A rule that groups the nodes of the places tree by a key; rules are registered in
 * PlacesTreeGroupingRuleEP.
 */
interface GroupingRule<Key>
