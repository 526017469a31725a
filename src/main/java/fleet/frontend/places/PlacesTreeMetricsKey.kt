package fleet.frontend.places

/**
 * sealed interface to guard subtypes can be handled with exhaustive when
 */
sealed interface PlacesTreeMetricsKey
