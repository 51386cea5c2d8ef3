/*
 * Plain holder with no logic: type names the native call, data carries its argument or result, err
 * holds an error text, and callbackId pairs a reply with its request.
 */
package org.egret.launcher.king4399;

/**
 * 游戏与原生之间的异步调用消息：runtime_asyncCall 与 runtime_asyncCallBack 的内容
 */
public class JsCallParams {
	private String type;
	private Object data;
	private String err;
	private String callbackId;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public String getErr() {
		return err;
	}

	public void setErr(String err) {
		this.err = err;
	}

	public String getCallbackId() {
		return callbackId;
	}

	public void setCallbackId(String callbackId) {
		this.callbackId = callbackId;
	}
}
