package com.synevik.library.repository.models.time

/**
 * A moment from the server, in milliseconds. TimeDataDeserializer reads every format the server
 * sends into it.
 */
data class TimeData(var timeMillis: Long = System.currentTimeMillis())
