/*
 * Wraps a log4j Logger and drops any call whose level is switched off by a static flag. Each
 * method checks its own flag first and forwards to the matching Logger method only when that flag
 * is true. By default only error messages get through, and the other levels stay silent until
 * their flags are set.
 */
package io.tortaro.api.log;

import org.apache.log4j.Logger;

public final class Log {
	/**
	 * These flags are static, so every Log instance shares them, and changing one changes all
	 * wrappers at once.
	 */
	public static boolean logInfo = false, logDebug = false, logError = true, logWarn = false;
	private Logger logger;
	
	public Log(Logger logger) {
		this.logger = logger;
	}
	/**
	 * Gets a new instance of Log for the given Logger.
	 */
	public static Log get(Logger logger) {
		// Each call builds a new wrapper, and nothing is cached.
		return new Log(logger);
	}
	
	public void info(Object message) {
		if(!logInfo) {
			return;
		}
		logger.info(message);
	}
	
	public void info(Object message, Throwable t) {
		if(!logInfo) {
			return;
		}
		logger.info(message, t);
	}
	
	public void debug(Object message) {
		if(!logDebug) {
			return;
		}
		logger.debug(message);
	}
	
	public void debug(Object message, Throwable t) {
		if(!logDebug) {
			return;
		}
		logger.debug(message, t);
	}
	
	public void error(Object message) {
		if(!logError) {
			return;
		}
		logger.error(message);
	}
	
	public void error(Object message, Throwable t) {
		if(!logError) {
			return;
		}
		logger.error(message, t);
	}
	
	public void warn(Object message) {
		if(!logWarn) {
			return;
		}
		logger.warn(message);
	}
	
	public void warn(Object message, Throwable t) {
		if(!logWarn) {
			return;
		}
		logger.warn(message, t);
	}
}
