// Stand-in for the WeChat SDK (not served here; there is no WeChat on this machine).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
