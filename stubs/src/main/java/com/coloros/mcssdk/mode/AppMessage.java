// Stand-in for OPPO push's app message (com.coloros.mcssdk.mode.AppMessage): getContent() returns
// its content.
package com.coloros.mcssdk.mode;

public class AppMessage {
    private final String content;

    public AppMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
