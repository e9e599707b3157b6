/*
 * Subclass of HcCardViewEclairMr1 that adds only a no-argument constructor.
 */
package com.synevik.library.utils.views.optroundcardview;

class HcCardViewJellybeanMr1 extends HcCardViewEclairMr1{

    public HcCardViewJellybeanMr1() {
    }

}
