/*
 * Callback that hands the implementer a Fragment to switch to.
 */
package com.seltavik.online.shop.listeners;

import androidx.fragment.app.Fragment;

public interface FragmentChanger {
    void onChangeFragment(Fragment fragment);
}
