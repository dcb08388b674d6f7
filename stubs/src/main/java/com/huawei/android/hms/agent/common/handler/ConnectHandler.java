// Stand-in for Huawei's HMS agent (com.huawei.android.hms.agent.common.handler.ConnectHandler).
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
