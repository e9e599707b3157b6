/*
 * Marker interface with no members; each plugin declares its own apply.
 */
package io.zendaro.client.app.plugin

interface AppPlugin
