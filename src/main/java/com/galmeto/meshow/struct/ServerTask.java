/*
 * Bundles an operation code fixed at construction with a task id, type, name, description, start
 * and end times, a state from the STATE_ constants and an arbitrary payload. Equality uses
 * operation, id, type and name, while hashing uses the first three. State, times, description and
 * payload can change without affecting equality.
 */
package com.galmeto.meshow.struct;

public final class ServerTask {
	public static int STATE_IDLE = 0;
	public static int STATE_ACTIVE = 1;
	public static int STATE_PAUSED = 2;
	public static int STATE_DONE = 3;

	private int operation;

    /**
     * New tasks start at STATE_IDLE; setState accepts any int.
     */
    private int state = STATE_IDLE;

	private int taskId;

	private int taskType;

    private String taskName;

    private String taskDesc;

	private long startTime;

	private long endTime;

	private Object payload;

	public ServerTask(int op) {
		operation = op;
	}

	public final Object getPayload() {
		return this.payload;
	}

	public final void setTaskId(int value) {
		this.taskId = value;
	}

	public final void setStartTime(long value) {
		this.startTime = value;
	}

	public final void setPayload(Object value) {
		this.payload = value;
	}

	public final void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public final int getTaskId() {
		return taskId;
	}

	public final void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public final void setTaskDesc(String taskDesc) {
		this.taskDesc = taskDesc;
	}

	public final int getTaskType() {
		return taskType;
	}

	public final void setState(int value) {
		this.state = value;
	}

	public final long getStartTime() {
		return startTime;
	}

	public final long getEndTime() {
		return endTime;
	}

	/**
	 * The name test passes when the other task's name is null, or when it equals this one's.
	 */
	public final boolean equals(Object obj) {
		if (obj instanceof ServerTask) {
			ServerTask serverTask = (ServerTask) obj;
			if (serverTask.operation == operation && serverTask.taskId == taskId
					&& serverTask.taskType == taskType
					&& (serverTask.taskName == null || serverTask.taskName.equals(taskName))) {
				return true;
			}
		}
		return false;
	}

	public final int hashCode() {
		// Built only from fields that equals compares, so equal tasks hash alike. For example,
		// operation 2, id 5 and type 1 give (62+5)*31+1 = 2078.
		return (operation * 31 + taskId) * 31 + taskType;
	}

	public final String getTaskName() {
		return taskName;
	}

	public final String getTaskDesc() {
		return taskDesc;
	}

	public final int getOperation() {
		return operation;
	}

	public final int getState() {
		return state;
	}

	public final String toString() {
		// Shows only the operation code.
		return "ServerTask:[operation=" + operation + "]";
	}
}
