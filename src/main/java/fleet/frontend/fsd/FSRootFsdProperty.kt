/*
 * Reads an FSRoot's possibly null fsd service, while writes accept only non-null values.
 */
package fleet.frontend.fsd

import fleet.common.FsService

private object FSRootFsdProperty {
  fun get(root: FSRoot): FsService? = root.fsd

  fun set(root: FSRoot, `value`: FsService) {
    root.fsd = `value`
  }
}
