/*
 * Request body for the List call: hostApp, imei and userHostId.
 */
package ir.ixdarex.ordermember.webservices

class req(host:String, ime:String, var userHostId:String) {
    var hostApp: String = host
    var imei: String = ime
}
