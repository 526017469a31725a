package fleet.frontend.navigation

/**
 * Marks code that restores carets from durable anchors, whose form may still change.
 */
@RequiresOptIn
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalAnchorsApi
