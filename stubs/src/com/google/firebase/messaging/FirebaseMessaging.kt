// Stand-in for Firebase Cloud Messaging, which subscribes topics on Google's servers: only the members
// this app calls; it keeps the subscribed topics on this device.
package com.google.firebase.messaging

class FirebaseMessaging private constructor() {
    val topics = LinkedHashSet<String>()

    /**
     * Returns nothing; the real call returns a Task.
     */
    fun subscribeToTopic(topic: String) {
        topics.add(topic)
    }

    fun unsubscribeFromTopic(topic: String) {
        topics.remove(topic)
    }

    companion object {
        private val instance = FirebaseMessaging()

        fun getInstance() = instance
    }
}
