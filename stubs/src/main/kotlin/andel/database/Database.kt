// Stand-in for andel.database: the id types the generated entity schemas use.
package andel.database

typealias Attr = Long
typealias Eid = Long
