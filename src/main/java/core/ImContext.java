package core;

/**
 * The IM session that channels belong to; each channel keeps the one it was created with.
 */
public class ImContext {
}
