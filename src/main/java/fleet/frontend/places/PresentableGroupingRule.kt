package fleet.frontend.places

/**
 * A [GroupingRule] that has a name that can be presented in the UI.
 */
interface PresentableGroupingRule<Key> : GroupingRule<Key> {
    /**
     * Presentable name of the grouping.
     */
    val presentation: String
}
