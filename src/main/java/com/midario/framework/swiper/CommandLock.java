/*
 * Blocks one thread until a matching command is signalled or a timeout passes. awaitCommand
 * records the awaited command and waits on a private monitor; the wait releases the monitor, so
 * notifyCommand can enter, set released and wake it. Only one command is tracked at a time, and
 * each wake-up resets it to -1.
 */
package com.midario.framework.swiper;

import com.midario.zztong.hp.log.Logger;

import java.util.concurrent.TimeoutException;

/**
 * Description:分组阻塞互斥锁
 */
class CommandLock {
	/**
	 * Set only by notifyCommand; it tells a real signal apart from a timed-out or spurious
	 * wake-up, which becomes a TimeoutException.
	 */
	private volatile boolean released = false;
	private volatile int currentCommand = -1;

	private Object monitor = new Object();

	public int getCurrentCommand() {
		return currentCommand;
	}

	/**
	 * 将命令类型转化为有意义的字符串
	 * @param command
	 */
	public String commandName(int command) {
		// Any code outside 0 to 10, including the idle value -1, is named "IDLE".
		String action = "IDLE";

		switch (command) {
		case 0:
			action = "cmdType0";
			break;

		case 1:
			action = "getCsn";
			break;

		case 2:
			action = "affirmAmount";
			break;

		case 3:
			action = "newSwipeCard";
			break;

		case 4:
			action = "newInputPwd";
			break;

		case 5:
			action = "bindCard";
			break;

		case 6:
			action = "CALCMAC";
			break;

		case 7:
			action = "CALCDATA";
			break;

		case 8:
			action = "oldSwipeCard";
			break;

		case 9:
			action = "oldInputPwd";
			break;

		case 10:
			action = "connect";
			break;
		}
		return action;
	}


	/**
	 * 阻塞锁
	 * @param timeout 超时（秒）
	 * @param command 命令类型
	 * @throws TimeoutException 超时异常
	 */
	public void awaitCommand(long timeout, int command) throws TimeoutException {
		synchronized (monitor) {
			try {
				// Cleared on entry so a signal sent while nothing was waiting cannot release this
				// wait.
				released = false;
				currentCommand = command;

				Logger.info("lock", "lock at commandType:"+ commandName(currentCommand));

				// Timeout is in seconds: 30 waits up to 30000 ms, and zero or less waits with no
				// limit.
				if (timeout > 0)
					monitor.wait(timeout * 1000);
				else
					monitor.wait();

				Logger.info("lock", "unlock at commandType:"+ commandName(currentCommand));

				currentCommand = -1;
				if (!released)
					throw new TimeoutException();

			} catch (InterruptedException ex) {
				Logger.error("lock", "should never enter!", ex);
				currentCommand = -1;
				// Restores the interrupt flag and reports the interruption to the caller as a
				// timeout.
				Thread.currentThread().interrupt();
				throw new TimeoutException();
			}
		}
	}

	public void notifyCommand(int command) {
		synchronized (monitor) {
			// -1 wakes any waiter; a specific code wakes only the command being awaited, so
			// notifyCommand(4) during a wait on 3 is logged and ignored.
			if ((command != -1) && ((command != currentCommand) || (currentCommand == -1))) {
				Logger.info("unlock", "fail to notify at commandType:"+	commandName(command));
			} else {
				Logger.info("unlock",
					"notify at commandType:" + commandName(command)
							+ " and currentCmd "
							+ commandName(currentCommand));

				released = true;
				monitor.notifyAll();
			}
		}
	}
}
