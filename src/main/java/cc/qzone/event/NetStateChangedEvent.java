/*
 * Declares a class with no fields, so only its type carries meaning.
 */
package cc.qzone.event;

public class NetStateChangedEvent {
}
