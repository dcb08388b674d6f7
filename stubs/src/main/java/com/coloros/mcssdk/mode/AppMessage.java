// Stand-in for OPPO push's app message (com.coloros.mcssdk.e.a, the name the app uses); a()
// returns its content.
package com.coloros.mcssdk.e;

public class a {
    private final String content;

    public a(String content) {
        this.content = content;
    }

    public String a() {
        return content;
    }
}
