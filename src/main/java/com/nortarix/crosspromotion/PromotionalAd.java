package com.nortarix.crosspromotion;

/**
 * A promoted app, as the cross promotion reports it when its ad is dismissed.
 */
public class PromotionalAd {
}
