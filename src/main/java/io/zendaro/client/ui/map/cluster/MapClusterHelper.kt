package io.zendaro.client.ui.map.cluster

import android.content.Context
import app.mapcluster.MarkerClusterBindingSupplier

interface MapClusterHelper {

    class Impl constructor(
        val context: Context,
    ) : MapClusterHelper {

        /**
         * NONE mode does no locking, so these lazies must be read from one thread only.
         */
        val clusterRenderer by lazy(LazyThreadSafetyMode.NONE) {
            context.services {
                MarkerClusterBindingSupplier()
            }
        }

        val clusterItemHelper by lazy(LazyThreadSafetyMode.NONE) {
            context.services {
                MarkerClusterBindingSupplier()
            }
        }

        val minClusterSize = 3

        val clusterRadius = 2f

    }

}
