// Stand-in for Huawei's HMSAgent, which no registry here serves: the result of HMSAgent.connect.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
