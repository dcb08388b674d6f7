// Stand-in for OPPO push (com.coloros.mcssdk.mode.SubscribeResult): one alias or tag in a result.
package com.coloros.mcssdk.mode;

public class SubscribeResult {
    private final String content;

    public SubscribeResult(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "SubscribeResult{content=" + content + "}";
    }
}
