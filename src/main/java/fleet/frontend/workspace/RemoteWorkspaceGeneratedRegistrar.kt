/*
 * Builds the database schema for RemoteWorkspace on a SchemaBuilder. It first names Workspace and
 * RemoteWorkspace as superclasses, then binds properties to attributes that already exist, then
 * declares one attribute per RemoteWorkspace property, and finally returns a
 * RemoteWorkspaceGeneratedSchema made from new lookups. All steps run in this order inside one
 * registerSchema call, against the same builder. Binding runs before the declarations, so a
 * property whose attribute is not registered yet is skipped in that pass. The final lookups run
 * after the declarations, so they see the fourteen attributes declared here.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass

/**
 * Has no fields of its own; all state it reads or changes lives in the SchemaBuilder passed as
 * receiver.
 */
public object RemoteWorkspaceGeneratedRegistrar: SchemaRegistrar {
  /**
   * Runs as an extension on SchemaBuilder, so the bare this and this@registerSchema used below
   * both name the same builder.
   */
  public override fun SchemaBuilder.registerSchema(): EntityFactory {
    // Superclass links are set before any attribute lookup, with Workspace first and
    // RemoteWorkspace itself second.
    RTsuperclass(this, Workspace::class)
    RTsuperclass(this, RemoteWorkspace::class)
    // Bind each property to an attribute that is already registered, if any
    val attribute1317 = RTfindAttribute(this@registerSchema, RemoteWorkspace::host)
    // RTfindAttribute can yield null when nothing matches; the property is then not bound in this
    // pass.
    if (attribute1317 != null) {
      // The attribute is bound with the same property reference it was found by, so each of these
      // fourteen blocks pairs one KProperty with its own attribute.
      RTaddPropertyToAttribute(this@registerSchema, attribute1317, RemoteWorkspace::host)
    }
    val attribute1318 = RTfindAttribute(this@registerSchema, RemoteWorkspace::account)
    if (attribute1318 != null) {
      RTaddPropertyToAttribute(this@registerSchema, attribute1318, RemoteWorkspace::account)
    }
    val attribute1319 = RTfindAttribute(this@registerSchema, RemoteWorkspace::hostName)
    if (attribute1319 != null) {
      RTaddPropertyToAttribute(this@registerSchema, attribute1319, RemoteWorkspace::hostName)
    }
    val attribute1320 = RTfindAttribute(this@registerSchema, RemoteWorkspace::url)
    if (attribute1320 != null) {
      RTaddPropertyToAttribute(this@registerSchema, attribute1320, RemoteWorkspace::url)
    }
    val attribute1321 = RTfindAttribute(this@registerSchema, RemoteWorkspace::status)
    if (attribute1321 != null) {
      RTaddPropertyToAttribute(this@registerSchema, attribute1321, RemoteWorkspace::status)
    }
    val attribute1322 = RTfindAttribute(this@registerSchema, RemoteWorkspace::owner)
    if (attribute1322 != null) {
      RTaddPropertyToAttribute(this@registerSchema, attribute1322, RemoteWorkspace::owner)
    }
    val attribute1323 = RTfindAttribute(this@registerSchema, RemoteWorkspace::created)
    if (attribute1323 != null) {
      RTaddPropertyToAttribute(this@registerSchema, attribute1323, RemoteWorkspace::created)
    }
    val attribute1324 = RTfindAttribute(this@registerSchema, RemoteWorkspace::participants)
    if (attribute1324 != null) {
      RTaddPropertyToAttribute(this@registerSchema, attribute1324, RemoteWorkspace::participants)
    }
    val attribute1325 = RTfindAttribute(this@registerSchema, RemoteWorkspace::branch)
    if (attribute1325 != null) {
      RTaddPropertyToAttribute(this@registerSchema, attribute1325, RemoteWorkspace::branch)
    }
    val attribute1326 = RTfindAttribute(this@registerSchema, RemoteWorkspace::resources)
    if (attribute1326 != null) {
      RTaddPropertyToAttribute(this@registerSchema, attribute1326, RemoteWorkspace::resources)
    }
    val attribute1327 = RTfindAttribute(this@registerSchema, RemoteWorkspace::repositoryId)
    if (attribute1327 != null) {
      RTaddPropertyToAttribute(this@registerSchema, attribute1327, RemoteWorkspace::repositoryId)
    }
    val attribute1328 = RTfindAttribute(this@registerSchema, RemoteWorkspace::externalId)
    if (attribute1328 != null) {
      RTaddPropertyToAttribute(this@registerSchema, attribute1328, RemoteWorkspace::externalId)
    }
    val attribute1329 = RTfindAttribute(this@registerSchema, RemoteWorkspace::ideVersion)
    if (attribute1329 != null) {
      RTaddPropertyToAttribute(this@registerSchema, attribute1329, RemoteWorkspace::ideVersion)
    }
    // shared closes the fourteen own properties; this pass uses a different order from the
    // alphabetical declarations below, and each block has its own local, so a null in one block
    // does not touch the others.
    val attribute1330 = RTfindAttribute(this@registerSchema, RemoteWorkspace::shared)
    if (attribute1330 != null) {
      RTaddPropertyToAttribute(this@registerSchema, attribute1330, RemoteWorkspace::shared)
    }
    // Inherited Workspace attributes are also bound to the RemoteWorkspace overrides
    val attribute1331 = RTfindAttribute(this@registerSchema, Workspace::displayName)
    // The lookup uses Workspace::displayName but the binding uses RemoteWorkspace::displayName, so
    // the override is attached to the attribute found for the base property; no attribute is
    // declared in this file for these four.
    if (attribute1331 != null) {
      RTaddPropertyToAttribute(this@registerSchema, attribute1331, RemoteWorkspace::displayName)
    }
    val attribute1332 = RTfindAttribute(this@registerSchema, Workspace::workspaceId)
    if (attribute1332 != null) {
      RTaddPropertyToAttribute(this@registerSchema, attribute1332, RemoteWorkspace::workspaceId)
    }
    val attribute1333 = RTfindAttribute(this@registerSchema, Workspace::open)
    if (attribute1333 != null) {
      RTaddPropertyToAttribute(this@registerSchema, attribute1333, RemoteWorkspace::open)
    }
    val attribute1334 = RTfindAttribute(this@registerSchema, Workspace::loadedDate)
    if (attribute1334 != null) {
      RTaddPropertyToAttribute(this@registerSchema, attribute1334, RemoteWorkspace::loadedDate)
    }
    // Each name is the package-qualified class name, a slash and the property name, as in
    // fleet.frontend.workspace.RemoteWorkspace/account; declarations go in alphabetical order of
    // property, and account sets three of its eight flags, the second, sixth and seventh.
    RTdeclareAttribute_fnNvajE(this, RemoteWorkspace::account, "fleet.frontend.workspace.RemoteWorkspace/account", RTSchemaConstructor(false, true, false, false, false, true, true, false))
    // branch passes all eight flags false, as ideVersion does below.
    RTdeclareAttribute_fnNvajE(this, RemoteWorkspace::branch, "fleet.frontend.workspace.RemoteWorkspace/branch", RTSchemaConstructor(false, false, false, false, false, false, false, false))
    // created sets only the seventh flag, the same pattern used by externalId, host, hostName,
    // participants, shared, status and url.
    RTdeclareAttribute_fnNvajE(this, RemoteWorkspace::created, "fleet.frontend.workspace.RemoteWorkspace/created", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute_fnNvajE(this, RemoteWorkspace::externalId, "fleet.frontend.workspace.RemoteWorkspace/externalId", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute_fnNvajE(this, RemoteWorkspace::host, "fleet.frontend.workspace.RemoteWorkspace/host", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute_fnNvajE(this, RemoteWorkspace::hostName, "fleet.frontend.workspace.RemoteWorkspace/hostName", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute_fnNvajE(this, RemoteWorkspace::ideVersion, "fleet.frontend.workspace.RemoteWorkspace/ideVersion", RTSchemaConstructor(false, false, false, false, false, false, false, false))
    // owner sets only the second flag; the second flag is also set by account and resources, and
    // owner, branch and ideVersion are the three declarations with the seventh flag off.
    RTdeclareAttribute_fnNvajE(this, RemoteWorkspace::owner, "fleet.frontend.workspace.RemoteWorkspace/owner", RTSchemaConstructor(false, true, false, false, false, false, false, false))
    RTdeclareAttribute_fnNvajE(this, RemoteWorkspace::participants, "fleet.frontend.workspace.RemoteWorkspace/participants", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // repositoryId is the only declaration that sets the third flag, together with the seventh.
    RTdeclareAttribute_fnNvajE(this, RemoteWorkspace::repositoryId, "fleet.frontend.workspace.RemoteWorkspace/repositoryId", RTSchemaConstructor(false, false, true, false, false, false, true, false))
    // resources sets the second and seventh flags, unlike the others that share its seventh-flag
    // setting.
    RTdeclareAttribute_fnNvajE(this, RemoteWorkspace::resources, "fleet.frontend.workspace.RemoteWorkspace/resources", RTSchemaConstructor(false, true, false, false, false, false, true, false))
    RTdeclareAttribute_fnNvajE(this, RemoteWorkspace::shared, "fleet.frontend.workspace.RemoteWorkspace/shared", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute_fnNvajE(this, RemoteWorkspace::status, "fleet.frontend.workspace.RemoteWorkspace/status", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute_fnNvajE(this, RemoteWorkspace::url, "fleet.frontend.workspace.RemoteWorkspace/url", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // Eighteen lookups feed the schema object: the four Workspace attributes first, then the
    // fourteen RemoteWorkspace ones, each group in alphabetical order. Each result is passed as it
    // comes back, so a Workspace attribute that was never declared reaches the schema as null.
    return RemoteWorkspaceGeneratedSchema(RTfindAttribute(this@registerSchema, Workspace::displayName), RTfindAttribute(this@registerSchema, Workspace::loadedDate), RTfindAttribute(this@registerSchema, Workspace::open), RTfindAttribute(this@registerSchema, Workspace::workspaceId), RTfindAttribute(this@registerSchema, RemoteWorkspace::account), RTfindAttribute(this@registerSchema, RemoteWorkspace::branch), RTfindAttribute(this@registerSchema, RemoteWorkspace::created), RTfindAttribute(this@registerSchema, RemoteWorkspace::externalId), RTfindAttribute(this@registerSchema, RemoteWorkspace::host), RTfindAttribute(this@registerSchema, RemoteWorkspace::hostName), RTfindAttribute(this@registerSchema, RemoteWorkspace::ideVersion), RTfindAttribute(this@registerSchema, RemoteWorkspace::owner), RTfindAttribute(this@registerSchema, RemoteWorkspace::participants), RTfindAttribute(this@registerSchema, RemoteWorkspace::repositoryId), RTfindAttribute(this@registerSchema, RemoteWorkspace::resources), RTfindAttribute(this@registerSchema, RemoteWorkspace::shared), RTfindAttribute(this@registerSchema, RemoteWorkspace::status), RTfindAttribute(this@registerSchema, RemoteWorkspace::url))
  }
}
