/*
 * Callback that acts on the TaskMessage of one finished gateway call.
 */
package com.bramelio.plugin.core.task.handle.impl;

import com.bramelio.plugin.core.task.dto.TaskMessage;

public interface TaskHandler {
	void handleTaskResult(TaskMessage taskMessage);
}
