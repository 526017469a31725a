/*
 * Builds usage-statistics events about the current project: one with root, file and size totals, a
 * per-type percentage breakdown and the smart-mode setting, and one listing the extensions of
 * files open in editor tabs. report() takes the first workspace tree, then downloadInfo asks each
 * root's serving host for a ProjectReportService report against the file types known from
 * media-type detection entities. It sums the per-root results and turns the per-type counts into
 * percentages. Numeric totals are rounded down to a power of two before they are sent.
 */
package fleet.frontend.fus.reports

import com.jetbrains.fus.reporting.schema.EventLogGroup
import com.jetbrains.rhizomedb.byEntityType
import fleet.api.ReportFileType
import fleet.api.getExtension
import fleet.common.ProjectReportService
import fleet.common.fs.fsService
import fleet.common.language.FileNameMatcher
import fleet.common.language.MediaTypeFileNameDetectionSharedEntity
import fleet.common.maybeCurrentWorkspace
import fleet.common.topology.service
import fleet.dock.connectors.FieldValue
import fleet.frontend.fsd.WorkspaceTree
import fleet.frontend.fus.FusEvent
import fleet.frontend.fus.StateReporter
import fleet.frontend.fus.StateReporterType
import fleet.frontend.layout.FileEditorTabEntity
import fleet.kernel.entitiesFlow
import fleet.util.merge
import kotlinx.coroutines.flow.firstOrNull

class ProjectReporter : StateReporter {
  override val type: StateReporterType = StateReporterType.project

  override suspend fun report(): List<FusEvent> {
    // Only the first emitted tree is used; if the flow ends without one, no events are reported at
    // all.
    val tree = entitiesFlow(WorkspaceTree::class).firstOrNull() ?: return emptyList()
    // The set removes duplicates, so two tabs of .kt files give one entry; tabs whose extension
    // lookup yields null are dropped.
    val openFileExtensions =
      byEntityType(FileEditorTabEntity::class).mapNotNull { it.fileAddress?.getExtension() }.toSet()
    // If any root lacks a ProjectReportService this call throws, so report() fails instead of
    // returning partial events.
    val downloadedStats = downloadInfo(tree)
    return listOf(
      FusEvent(
        id = ProjectReports.StructureEvent,
        fields =
        listOf(
          FieldValue(ProjectReports.ProjectStructureFieldsDescriptor.RootCountField,
                     downloadedStats.rootsCount.anonymize()),
          FieldValue(ProjectReports.ProjectStructureFieldsDescriptor.FilesCountField,
                     downloadedStats.filesCount.anonymize()),
          FieldValue(ProjectReports.ProjectStructureFieldsDescriptor.ProjectSizeField,
                     downloadedStats.size.anonymize()),
          FieldValue(
            field = ProjectReports.ProjectStructureFieldsDescriptor.FileTypesField,
            value = downloadedStats.fileTypes.map { (extension, count) ->
              mapOf(
                ProjectReports.ProjectStructureFieldsDescriptor.FileTypeField.name to extension,
                ProjectReports.ProjectStructureFieldsDescriptor.FilePercField.name to count
              )
            }
          ),
          FieldValue(ProjectReports.ProjectStructureFieldsDescriptor.SmartModeStateField,
                     maybeCurrentWorkspace()?.settings?.smartModeEnabled ?: false),

          )
      ),
      FusEvent(
        id = ProjectReports.OpenedFilesEvent,
        fields = listOf(FieldValue(ProjectReports.FilesField, openFileExtensions.toList()))
      )
    )

  }


  override val group: EventLogGroup
    get() = ProjectReports.EventGroup

  private suspend fun downloadInfo(tree: WorkspaceTree): DownloadedStats {
    // Every known matcher becomes a report type, so each root's report counts files against the
    // same list of extensions and exact names.
    val fileTypes = byEntityType(MediaTypeFileNameDetectionSharedEntity::class).map { fileType ->
      fileType.fileNameMatcher.let { matcher ->
        when (matcher) {
          is FileNameMatcher.Extension -> ReportFileType.ByExtension(matcher.extension)
          is FileNameMatcher.Name -> ReportFileType.ByName(matcher.fileName)
        }
      }
    }
    val roots = tree.roots
    // This early return keeps the reduce below from running on an empty list, which would throw.
    if (roots.isEmpty()) {
      return DownloadedStats(0, 0, 0, emptyMap())
    }
    // Per-root triples are folded pairwise: counts and sizes are added, and type maps are merged
    // by summing counts under the same key, e.g. {kt=3} and {kt=2, md=1} give {kt=5, md=1}.
    val reports = roots.map { root ->
      val blobAddress = root.sharedWorkspaceRoot.dirAddress
      // The service is looked up on the host serving this root's file system; a missing
      // file-system service or host also ends in the error below.
      val projectReportService = fsService(blobAddress)
        ?.servingHost
        ?.service(ProjectReportService::class)
        ?: error("No ProjectReportService for $blobAddress")
      val report = projectReportService.collectReport(blobAddress.path, fileTypes)
      // Types with zero files are filtered out here, so they never reach the merge or the event.
      Triple(
        first = report.filesCount,
        second = report.totalFileSize,
        third = report.filesByType.filter { (_, count) -> count > 0 }.toMap()
      )
    }.reduce { report, nextRootReport ->
      Triple(
        first = report.first + nextRootReport.first,
        second = report.second + nextRootReport.second,
        third = report.third.merge(nextRootReport.third) { _, s, other ->
          s + other
        }
      )
    }
    val (filesCount, totalFileSize, byFileType) = reports
    val watchTimeAccordingToFileTypes = byFileType.values.sum()
    // Files that match no listed type: with 30 files and 23 counted by type, 7 go into the unknown
    // bucket.
    val otherType = filesCount - watchTimeAccordingToFileTypes

    // Keys become plain strings, either the extension or the exact file name.
    val mangledByFileType = byFileType.mapKeys { k ->
      when (val type = k.key) {
        is ReportFileType.ByExtension -> type.extension
        is ReportFileType.ByName -> type.fileName
      }
    }.toMutableMap()
    if (otherType > 0) {
      mangledByFileType["unknown type"] = otherType
    }

    // Counts become whole percentages by integer division, which rounds down: 7 of 30 files gives
    // 23, so the shares can add up to less than 100.
    return DownloadedStats(filesCount = filesCount, size = totalFileSize, rootsCount = roots.size,
                           fileTypes = mangledByFileType.mapValues { (_, value) -> 100 * (value) / filesCount })
  }

  /**
   * Holds the totals before rounding; report() rounds the numeric ones itself, while fileTypes
   * already holds percentages.
   */
  data class DownloadedStats(
    val size: Long,
    val rootsCount: Int,
    val filesCount: Int,
    val fileTypes: Map<String, Int>
  )

  /**
   * Widens to Long so Int and Long totals share one rounding rule.
   */
  private fun Int.anonymize(): Int = this.toLong().anonymize().toInt()

  // Rounds the value down to the nearest power of two (0 stays 0).
  private fun Long.anonymize(): Long {
    /**
     * The loop counts the right shifts needed to reach zero, minus one, which is the index of the
     * highest set bit: 1000 needs ten shifts, so power is 9 and the result is 512.
     */
    var power = -1
    var current = this
    while (current != 0L) {
      current = current shr 1
      power++
    }
    /**
     * A zero input never enters the loop, which leaves power at -1.
     */
    return if (power == -1) 0L else 1L shl power
  }
}
