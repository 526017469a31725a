/*
 * Holds an optional current nested Deferred and an optional next pair, made of a Deferred factory
 * and its ChangeSearchOperation.
 */
package fleet.frontend.editor

import kotlinx.coroutines.Deferred

internal data class SearchWorkerCreators(val current: Deferred<Deferred<Unit>>?,
                                        val next: Pair<() -> Deferred<Deferred<Unit>>, ChangeSearchOperation>?)
