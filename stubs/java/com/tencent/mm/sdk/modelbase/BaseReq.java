// Stand-in for the WeChat SDK (com.tencent.mm.sdk), a sign-in service that this project does not hold: a request to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
