/*
 * Keeps document components in step with document text. Datoms that touch the text attribute name
 * the changed documents. For each one that has components, the text and edit log before and after
 * the transaction become one operation for editComponents.
 */
package fleet.frontend.editor

import andel.bridge
import com.jetbrains.rhizomedb.Datom
import com.jetbrains.rhizomedb.asOf
import com.jetbrains.rhizomedb.attribute1
import com.jetbrains.rhizomedb.entity
import com.jetbrains.rhizomedb.exists
import com.jetbrains.rhizomedb.lookup
import fleet.common.document.DocumentComponentEntity
import fleet.common.document.DocumentEntity
import fleet.common.document.editComponents
import fleet.kernel.ChangeScope
import fleet.kernel.rebase.OfferContributor

/**
 * Dispatches text changes of documents to their DocumentComponents so that they stay up-to-date with the
 * document text
 */
object DocumentComponentOfferContributor : OfferContributor {
  override fun ChangeScope.contribute(novelty: List<Datom>) {
    val textAttr = attribute1(DocumentEntity::text)
    // A set, so a document whose text changes in several datoms is processed only once.
    val docStatuses = buildSet {
      for ((e, a, _) in novelty) {
        if (a == textAttr) {
          val docStatus = entity(e) as? DocumentEntity
          docStatus?.let { add(it) }
        }
      }
    }
    for (docStatus in docStatuses) {
      val components = lookup(DocumentComponentEntity::document, docStatus).toHashSet()
      if (components.isNotEmpty()) {
        // Documents created in this transaction are skipped, since there is no earlier text or
        // edit log to bridge from.
        if (asOf(dbBefore) { docStatus.exists() }) {
          val textBefore = asOf(dbBefore) { docStatus.text }
          val textAfter = docStatus.text
          val logBefore = asOf(dbBefore) { docStatus.editLog }
          val logAfter = docStatus.editLog
          val operation = bridge(logBefore, logAfter)
          docStatus.editComponents(this, textBefore, textAfter, operation)
        }
      }
    }
  }
}
