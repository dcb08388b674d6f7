/*
 * Carries one float alpha, stored exactly as passed and never clamped.
 */
package cc.qzone.event;

public class DecorationAlphaEvent {
    public float alpha;

    public DecorationAlphaEvent(float alpha){
        this.alpha = alpha;
    }
}
