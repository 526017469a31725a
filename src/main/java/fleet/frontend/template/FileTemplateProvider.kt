/*
 * Supplies templates for a file, whose address may be null.
 */
package fleet.frontend.template

import fleet.api.FileAddress

interface FileTemplateProvider {
  fun templates(fileAddress: FileAddress?): List<FileTemplate>
}
