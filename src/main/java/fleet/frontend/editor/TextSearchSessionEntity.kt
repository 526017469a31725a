/*
 * Declares the mutable search-state properties whose attributes TextSearchSessionComponentEntity
 * shares through the registrar.
 */
package fleet.frontend.editor

import andel.intervals.Intervals

import com.jetbrains.rhizomedb.Entity

import noria.model.components.TextInputData
import noria.model.components.editor.MarkupData

/**
 * Represents a text search session.
 */
interface TextSearchSessionEntity : Entity {
  var query: TextSearchQuery

  var totalCount: Long

  var mode: SearchMode

  var findInputData: TextInputData

  var replaceInputData: TextInputData

  var rangeThreshold: TextSearchRangeThreshold

  var focusPlace: TextSearchSessionFocusPlace

  /**
   * This is the only nullable property, and the out projection accepts intervals that carry any
   * MarkupData subtype.
   */
  var intervals: Intervals<Long, out MarkupData>?

  var searchStatus: TextSearchStatus
}
