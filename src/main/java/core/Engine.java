package core;

/**
 * The engine whose class name names util.log.LogUtils' logger.
 */
public final class Engine {
}
