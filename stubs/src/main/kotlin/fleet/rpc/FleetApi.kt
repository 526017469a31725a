// Stand-in for fleet.rpc: the marker of remote APIs.
package fleet.rpc

/** A service interface reachable over RPC; here every implementation is local. */
interface FleetApi
