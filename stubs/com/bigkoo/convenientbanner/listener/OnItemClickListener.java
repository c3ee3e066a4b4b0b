/*
 * Stand-in for OnItemClickListener of Bigkoo's ConvenientBanner (com.bigkoo:convenientbanner, not served by any
 * registry).
 */
package com.bigkoo.convenientbanner.listener;

/** Told the position (into the page list) of the banner page that was tapped. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
