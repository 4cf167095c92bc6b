/*
 * Callback with one no-argument method, execute, which returns nothing.
 */
package unnamed;

public interface Executable {
	public void execute();
}
