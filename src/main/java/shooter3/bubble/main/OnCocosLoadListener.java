/*
 * Single-method callback interface whose implementers receive onCocosLoaded with no arguments.
 */
package shooter3.bubble.main;

public interface OnCocosLoadListener {

    void onCocosLoaded();
}
