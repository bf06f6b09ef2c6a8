package util;

/**
 * One-argument callback, run by DiagramElement.nvl on a non-null value.
 */
public interface _Operation<T> {
	void execute(T obj);
}
