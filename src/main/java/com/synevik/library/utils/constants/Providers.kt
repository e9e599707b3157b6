package com.synevik.library.utils.constants

/** A message the greeting (waiting message) form sent for the customer. */
fun String?.isWelcomeProvider(): Boolean = this == "welcome"
