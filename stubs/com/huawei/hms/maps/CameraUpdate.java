// Stand-in for HMS maps (com.huawei.hms:maps), which no registry here serves: a camera move, applied
// to the map it is given to.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Move {
        CameraPosition apply(HuaweiMap map);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
