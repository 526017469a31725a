/*
 * Defines how a places tree node, together with its metrics, is built from its child nodes, the
 * children's metrics and the active filters; the result may be null.
 */
package fleet.frontend.places

import fleet.common.places.PlacesFilterEntity
import fleet.util.openmap.BoundedOpenMap

import io.lacuna.bifurcan.IList
import io.lacuna.bifurcan.Set

interface PlacesTreeNodeBuilder {
    fun build(
        children: IList<PlacesTreeNode>,
        childrenMetrics: BoundedOpenMap<PlacesTreeMetricsKey, Long>,
        activeFilters: Set<PlacesFilterEntity>
    ): NodeWithMetrics<*, *>?
}
