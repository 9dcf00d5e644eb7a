/*
 * Callback the download tasks use to report progress and their final status text.
 */
package com.zaldevex.stickify.webServices

interface AsyncResponse {
    fun ProcessUpdate(output: String?)
    fun ProccessFinish(output: String?)

}
