package com.synevik.library.utils.image

/**
 * Marks a view or holder that shows images loaded from the network.
 */
interface ImageContainerHolder
