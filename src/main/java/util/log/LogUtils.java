/*
 * Holds the platform line separator, falling back to "\n", and one shared logger named after
 * Engine.
 */
package util.log;

import core.Engine;
import logging.AppLogger;
import logging.LoggerProvider;

public final class LogUtils {

	public static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");
	public static final AppLogger LOGGER = LoggerProvider.getLogger(Engine.class.getName());
}
