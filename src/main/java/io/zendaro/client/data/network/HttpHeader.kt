/*
 * Declares HttpHeader as a singleton object that has no members.
 */
package io.zendaro.client.data.network

object HttpHeader
