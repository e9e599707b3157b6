/*
 * Records raw finger positions into a SwipeBackLayout's shared fields, seeded on down (action 0)
 * and overwritten on each move (action 2). On every move it turns pull-to-back on or off by
 * comparing travel along the two axes, with the comparison chosen by the drag edge.
 */
package com.synevik.library.utils.views.swipe_back;

import android.view.MotionEvent;
import android.view.View;

import kotlin.NoWhenBranchMatchedException;

public final class SwipeBackTouchListener implements View.OnTouchListener {

    public final SwipeBackLayout swipeBackLayout;

    public SwipeBackTouchListener(SwipeBackLayout swipeBackLayout) {
        this.swipeBackLayout = swipeBackLayout;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 0) {
            this.swipeBackLayout.downY = event.getRawY();
            this.swipeBackLayout.downX = event.getRawX();
        } else if (event.getAction() == 2) {

            this.swipeBackLayout.moveY = event.getRawY();
            float moveX = event.getRawX();

            // horizontalMove takes the Y change and verticalMove the X change, each measured since
            // the previous event; e.g. (100,200) to (103,230) gives 30 and 3, enabling
            // pull-to-back for cases 1 and 2 and disabling it for cases 3 and 4.
            this.swipeBackLayout.horizontalMove =
                    Math.abs(this.swipeBackLayout.moveY - this.swipeBackLayout.downY);
            this.swipeBackLayout.downY = this.swipeBackLayout.moveY;

            this.swipeBackLayout.verticalMove = Math.abs(moveX - this.swipeBackLayout.downX);
            this.swipeBackLayout.downX = moveX;

            switch (SwipeBackLayout.WhenMappings.$SwitchMap$com$synevik$library$utils$views$swipe_back$SwipeBackLayout$DragEdge[this.swipeBackLayout.dragEdge.ordinal()]) {
                case 1:
                case 2:
                    this.swipeBackLayout.setEnablePullToBack(this.swipeBackLayout.horizontalMove > this.swipeBackLayout.verticalMove);
                    break;
                case 3:
                case 4:
                    this.swipeBackLayout.setEnablePullToBack(this.swipeBackLayout.horizontalMove < this.swipeBackLayout.verticalMove);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();

            }

        }
        // Returning false leaves the event unconsumed.
        return false;
    }
}
