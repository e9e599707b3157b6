// Stand-in for firebase-perf's Kotlin entry point (`Firebase.performance`); the library is not served.
package com.google.firebase.perf

import com.google.firebase.Firebase

val Firebase.performance: FirebasePerformance
    get() = FirebasePerformance.getInstance()
