// Stand-in for the WeChat SDK (not served here; there is no WeChat on this machine).
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
