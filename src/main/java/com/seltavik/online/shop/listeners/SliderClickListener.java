/*
 * Callback that receives the AutoSlider entry that was clicked.
 */
package com.seltavik.online.shop.listeners;

import com.seltavik.online.shop.model.AutoSlider;

public interface SliderClickListener {
    void onClick(AutoSlider autoSlider);
}
