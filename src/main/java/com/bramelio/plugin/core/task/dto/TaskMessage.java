/*
 * Carries the function code of one gateway call and its parsed key-value reply from the model's
 * worker thread to Presenter.modelCallBack.
 */
package com.bramelio.plugin.core.task.dto;

import com.bramelio.plugin.conf.code.FUNCODE;

import java.util.HashMap;

//网关任务结果
public class TaskMessage {
	public FUNCODE funcode;
	public HashMap<String, String> response;//网关应答

	@Override
	public String toString() {
		return "TaskMessage{funcode=" + funcode + ", response=" + response + "}";
	}
}
