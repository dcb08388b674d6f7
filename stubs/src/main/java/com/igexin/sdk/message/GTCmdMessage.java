// Stand-in for the Getui push SDK (com.igexin.sdk.message.GTCmdMessage): the result of a
// command; the app reads nothing from it.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
