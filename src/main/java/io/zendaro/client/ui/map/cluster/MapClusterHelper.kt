/*
 * Supplies pieces for drawing map clusters: a layout inflater and one cluster marker binding, each
 * built on first access through MarkerClusterBindingSupplier, plus fixed size and radius values.
 */
package io.zendaro.client.ui.map.cluster

import android.content.Context
import android.view.LayoutInflater
import app.mapcluster.MarkerClusterBindingSupplier
import by.symezo.scooters.databinding.MarkerClusterScooterBinding

interface MapClusterHelper {

    class Impl constructor(
        @JvmField val context: Context,
    ) : MapClusterHelper {

        /**
         * LazyThreadSafetyMode.NONE adds no locking, so both lazies should first be read from one
         * thread.
         */
        @JvmField
        val clusterRenderer: Lazy<LayoutInflater> = lazy(LazyThreadSafetyMode.NONE) {
            MarkerClusterBindingSupplier(this, 0).invoke() as LayoutInflater
        }

        /**
         * One cluster marker view, inflated with clusterRenderer's inflater and drawn again for
         * every cluster icon.
         */
        val clusterItemHelper by lazy(LazyThreadSafetyMode.NONE) {
            MarkerClusterBindingSupplier(this, 1).invoke() as MarkerClusterScooterBinding
        }

        val minClusterSize = 3

        val clusterRadius = 2f

    }

}
