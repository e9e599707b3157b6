package com.synevik.library.utils.constants

/** A message from the team (an agent or its bot): the greeting (waiting message) form shows until one comes. */
fun String?.isWelcomeProvider(): Boolean = this == "agent"
