// Stand-in for Firebase Cloud Messaging (not served here): keeps the topics the app subscribes to.
package com.google.firebase.messaging

import com.google.firebase.FirebaseApp

class FirebaseMessaging private constructor() {
    val topics: MutableSet<String> = LinkedHashSet()

    /**
     * Returns nothing, unlike the SDK, which returns a Task.
     */
    fun subscribeToTopic(topic: String) {
        topics.add(topic)
    }

    companion object {
        private val shared by lazy { FirebaseApp.getInstance(); FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}
