// Stand-in for fleet.api.codeinsight: a change spanning several files (new text per file; null removes the file).
package fleet.api.codeinsight

import fleet.api.FileAddress

data class GlobalDiff(val files: Map<FileAddress, String?>)
