// Stand-in for the WeChat SDK (com.tencent.mm.sdk), a sign-in service that this project does not hold: WeChat's answer.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
	}

	public int errCode;
}
