/*
 * Request body for the Invitation call, carrying code, imei and userId.
 */
package ir.ixdarex.ordermember.webservices

class Invite(var code:String, ime:String, var userId:String) {
    var imei: String = ime
}
