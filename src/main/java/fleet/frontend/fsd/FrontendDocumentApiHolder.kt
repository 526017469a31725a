/*
 * Declares an entity that stores one mutable DocumentApi instance.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Entity

import fleet.api.workspace.document.DocumentApi

interface FrontendDocumentApiHolder : Entity {
  var api: DocumentApi
}
