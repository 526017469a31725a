/*
 * Holds the attribute ids resolved by the registrar and acts as the entity factory for
 * TextSearchSessionComponentEntity.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class TextSearchSessionComponentEntityGeneratedSchema(val documentAttr: Long, val editorAttr: Long, val findInputDataAttr: Long, val focusPlaceAttr: Long, val intervalsAttr: Long, val modeAttr: Long, val queryAttr: Long, val rangeThresholdAttr: Long, val replaceInputDataAttr: Long, val searchStatusAttr: Long, val totalCountAttr: Long, val debugNameAttr: Long, val gutterWidgetsAttr: Long, val interlinesAttr: Long, val layerAttr: Long, val postlinesAttr: Long) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean) : Entity {
    // Passing this schema gives each instance access to the sixteen attribute ids, while eid and
    // initialized are forwarded unchanged.
    return TextSearchSessionComponentEntityGeneratedImpl(eid, initialized, this)
  }
}
