/*
 * Declares an interface with no members, so only the type itself carries meaning.
 */
package cc.qzone.event;

public interface KicoutAndExitEvent {
}
