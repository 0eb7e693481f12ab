// Stand-in for Huawei's HMSAgent, which no registry here serves: the result of a token request.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int status);
}
