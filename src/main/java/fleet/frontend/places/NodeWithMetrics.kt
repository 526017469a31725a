package fleet.frontend.places

import fleet.util.openmap.BoundedOpenMap

/**
 * A node built by a PlacesTreeNodeBuilder with the metrics counted for it.
 */
data class NodeWithMetrics<N : PlacesTreeNode, K : PlacesTreeMetricsKey>(
  val node: N,
  val metrics: BoundedOpenMap<K, Long>,
)
