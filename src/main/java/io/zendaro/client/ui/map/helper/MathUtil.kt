/*
 * Declares an empty singleton object in the map helper package.
 */
package io.zendaro.client.ui.map.helper

object MathUtil
