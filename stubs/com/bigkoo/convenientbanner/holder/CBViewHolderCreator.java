/*
 * Stand-in for CBViewHolderCreator of Bigkoo's ConvenientBanner (com.bigkoo:convenientbanner, not served by any
 * registry).
 */
package com.bigkoo.convenientbanner.holder;

/** Makes a new Holder for each banner page. */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
