package com.nortarix.crosspromotion;

/**
 * Told when a cross promotion ad is dismissed.
 */
public interface CrossPromotionTracker {
    void adDissmissed(PromotionalAd promotionalAd);
}
