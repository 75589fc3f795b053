/*
 * Receives each finished gateway call from PayMethodModel on the main thread.
 */
package com.bramelio.plugin.presenter.impl;

import com.bramelio.plugin.core.task.dto.TaskMessage;

public interface Presenter {
	void modelCallBack(TaskMessage taskMessage);//模型回调
}
